package dk.lantevik.gameplatform.systems;

import app.game.Easing;
import app.game.Engine;
import app.game.GameObject;
import app.game.MathUtil;

public class TimeSystem extends GameObject
{
	/**
	 * The number of milliseconds to ease in or out the time scaling.
	 */
	private static final float EASE_DURATION = 500f;

	/**
	 * Takes a pooled instance, a different one on each call, so game and UI time stay separate.
	 */
	public static TimeSystem getInstance()
	{
		return Engine.objectPools.obtain(TimeSystem.class);
	}

	public final TimeSystem setTimeType(TimeType timeType)
	{
		// Deltas above 100 ms are clamped, so a long stall advances time by at most 100 ms per
		// update.
		maxDelta = 100f;
		gameTime = timeType == TimeType.GAME_TIME;
		reset();
		return this;
	}

	@Override
	public final void reset()
	{
		super.reset();
		// Millisecond timestamp from the monotonic clock; real-time mode measures its deltas from
		// here.
		lastTimestamp = System.nanoTime() / 1000000;
		updateCount = 0;
		elapsed = 0;
		pauseRemaining = 0;
		scaledDelta = 0;
		timeScale = 1f;
		easeDuration = 0f;
		easeElapsed = 0f;
		easing = false;
	}

	/**
	 * Total game time only incremented with non-zero delta updates.
	 */
	public float elapsed;

	/**
	 * Number of times the TimeSystem has been updated.
	 */
	public int updateCount;

	/**
	 * The scaled delta for the current update.
	 */
	public float scaledDelta;

	/**
	 * Scale for real frame time.
	 */
	public float timeScale;

	public float easeDuration;

	public float easeElapsed;

	public boolean easing;

	float pauseRemaining;

	/**
	 * If true, uses the current game time.
	 */
	public boolean gameTime;

	@Override
	public final void update(float timeDelta)
	{
		if (timeDelta < 0)
		{
			throw new IllegalStateException("timeDelta must be non-negative: " + timeDelta);
		}

		if (gameTime == false)
		{
			long currentRealTime = System.nanoTime() / 1000000;
			// In real-time mode the passed delta is ignored and replaced by the wall time since
			// the last update.
			timeDelta = (float) (currentRealTime - lastTimestamp);
			lastTimestamp = currentRealTime;
		}

		float clampedDelta = MathUtil.clampFloat(timeDelta, 0f, maxDelta);

		updateCount++;

		float scale = 1;
		// While paused, scaledDelta is zero and elapsed does not advance.
		if (pauseRemaining > 0)
		{
			// The pause counts down by the unclamped delta.
			pauseRemaining -= timeDelta;
			scaledDelta = 0f;
		}

		else
		{
			/*
			 * If an ease duration is set, calculates the scale by interpolating between real-world time and the provided time scale.
			 */
			if (easeDuration > 0)
			{
				easeElapsed += clampedDelta;
				if (easeElapsed > easeDuration)
				{
					easeDuration = 0;
				}
				else
				{
					if (easing)
					{
						// In the last 500 ms of the window, the scale eases from timeScale back to
						// 1. For example, easeDuration 2000 and easeElapsed 1800 give
						// easeOutElapsed 300.
						if (easeDuration - easeElapsed < EASE_DURATION)
						{
							// Ease out duration.
							float easeOutElapsed = EASE_DURATION - (easeDuration - easeElapsed);
							scale = Easing.ease(timeScale, 1f, easeOutElapsed);
						}
						else if (easeElapsed <= EASE_DURATION)
						{
							// Ease in duration.
							scale = Easing.ease(1f, timeScale, easeElapsed);
						}
						else
						{
							// If easing, but not at the start or end of the easing, we should just use the provided time scale as it is not interpolated.
							scale = timeScale;
						}
					}
					else
					{
						scale = timeScale;
					}
				}
			}

			// A zero or negative scale would freeze or reverse time, so it fails loudly.
			if (scale <= 0)
			{
				throw new IllegalStateException("scale must be positive, " + timeScale + ", EASE_DURATION=" + EASE_DURATION + ", scale=" + scale);
			}
			elapsed += clampedDelta * scale;
			scaledDelta = clampedDelta * scale;
		}
	}

	private float maxDelta;
	private long lastTimestamp;

	public enum TimeType
	{
		/**
		 * Determines the delta time by measuring game time and modifying it with the time scale.
		 */
		GAME_TIME,

		/**
		 * Measures the real time passed.
		 */
		REAL_TIME
	}
}
