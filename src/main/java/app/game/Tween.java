/*
 * Base for pooled, time-driven animations attached to an owner. Each update adds the time system's
 * scaled delta to elapsed, turns elapsed/duration into a fraction, optionally reshapes it with the
 * interpolator, and hands it to the subclass's apply. Repeats run the fraction down and up again.
 * When finished, the tween or its owner is removed and onFinish runs. A time system is needed at
 * attach time and on every update, and reset clears it with all other settings, so reused tweens
 * must be configured again.
 */
package app.game;

import android.view.animation.Interpolator;

import dk.lantevik.gamegraph.ComponentPhases;
import dk.lantevik.gameplatform.systems.TimeSystem;

/**
 * Describes a generic tween.
 */
public abstract class Tween extends ObjectBase {

    public Runnable onFinish;
    public Interpolator interpolator;
    public boolean removeOwnerOnFinish;
    public float elapsed;
    public int repeatCount;
    public TimeSystem timeSystem;
    float duration;
    private int reverseCount;

    Tween() {
        this.init();
        layer = ComponentPhases.MOVEMENT.ordinal();
    }

    /**
     * Rejects zero and negative durations, which keeps the division in update finite.
     */
    public final Tween setDuration(float duration) {
        if (duration <= 0) {
            throw new IllegalStateException("Duration must be positive: " + duration);
        }
        this.duration = duration;
        return this;
    }

    @Override
    public final void onAttached(GameObject obj) {
        super.onAttached(obj);
        if (this.timeSystem == null) {
            throw new IllegalArgumentException("must have timesystem");
        }
    }

    @Override
    public final void update(float deltaTimeInSeconds) {
        boolean complete = false;
        if (this.timeSystem == null) {
            throw new IllegalStateException("no timesystem");
        }
        Engine.camera.redrawNeeded = true;
        elapsed += this.timeSystem.scaledDelta;
        if (elapsed > duration) {
            if (repeatCount != 0) {
                if (repeatCount > 0) {
                    repeatCount--;
                }
                // Jumping back by two durations makes elapsed negative, and the abs below turns
                // that into a falling fraction. With duration 1, elapsed 1.1 becomes -0.9, a
                // fraction of 0.9 that falls to 0 and then rises again. A negative repeatCount
                // repeats forever.
                elapsed -= 2 * duration;
            } else {
                if (reverseCount != 0) {
                    if (reverseCount > 0) {
                        reverseCount--;
                    }
                    elapsed -= duration;
                } else {
                    // Clamping makes the last apply receive the fraction for exactly 1 before
                    // removal.
                    elapsed = duration;
                    complete = true;
                }
            }
        }
        float is = Math.abs(elapsed / duration);
        if (this.interpolator != null) {
            is = interpolator.getInterpolation(is);
        }
        apply(is);
        if (complete) {
            // With removeOwnerOnFinish set, the whole owner object is removed rather than only
            // this tween.
            if (removeOwnerOnFinish) {
                manager.removeSelf();
            } else {
                removeSelf();
            }
            // onFinish runs after the tween or its owner has been removed.
            if (onFinish != null) {
                onFinish.run();
            }
        }
    }

    protected abstract void apply(float f);


    @Override
    public void reset() {
        super.reset();
        this.init();
    }

    private void init() {
        // Default duration of 250, in the same units as the time system's scaled delta.
        duration = 250;
        elapsed = 0;
        removeOwnerOnFinish = false;
        interpolator = null;
        onFinish = null;
        repeatCount = 0;
        reverseCount = 0;
        timeSystem = null;
    }

}
