/*
 * A per-frame game object that shows in-game ads during a warmup period and then hides them. This
 * only happens when the feature flag is active and the player has not been billed. Each update
 * also tells the BallWorld how much screen the ad occupies.
 */
package app.game;

public final class WarmupTicker extends GameObject {
	private final BallWorld view;
	private int elapsedTime;
	private boolean timerRunning;
	private final boolean enabled;
	private final int warmupFrames;

	public WarmupTicker(BallWorld view) {
		this.view = view;
		final FeatureFlags flags = FeatureFlags.instance;
		final boolean billed = CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.hasBilledPref).getValue();
		enabled = flags.active && !billed;
		// The warmup length is fixed at construction, and it is 0 when disabled.
		warmupFrames = (!enabled) ? 0 : warmupFrames();
		elapsedTime = 0;
	}

	@Override
	public final void update(float delta) {
		elapsedTime += delta;
		
		if (enabled) {
			// Ads are shown once while elapsed time is under the warmup. With warmupFrames 0 the
			// condition 0 < 0 fails, so nothing is shown.
			if (!timerRunning && elapsedTime < warmupFrames) {
				MasterGui.getInstance().showInGameAds();
				timerRunning = true;
			} else if (timerRunning && elapsedTime > warmupFrames) {
                stopTimer();
			}
		} else if (timerRunning) {
            stopTimer();
        }
		
		// update cursor while showing ad
		if (enabled) {
			float adSpace = MasterGui.getInstance().getAdRatio();
			if (adSpace > 0.0f) {
				view.setCursor(adSpace, MasterGui.getFreeSpace());
			} else {
				view.setCursor(0.0f, 0.0f);
			}
		} else {
			view.setCursor(0.0f, 0.0f);
		}
	}

	@Override
	public final void reset() {
		// Only the elapsed time is cleared, so an ad that is already showing stays until the
		// warmup passes again.
		elapsedTime = 0;
	}

	private int warmupFrames() {
        final int played = CloudDeviceRegistryHolder.getInstance().getValue(
                GamePrefs.iaPlayedPref).intValue();
        final int showed = AdTimers.getInterstitialCount();
        final int remainingTaps = played - showed;
		
		int warmup = 0;
		// Warmup is 0 when no taps remain, unless the debug flag forces it.
		if (remainingTaps > 0 || DebugLog.flagUpperD) {
			warmup = AdTimers.getInterstitialDuration();
			if (remainingTaps < 30 && !DebugLog.flagUpperD) {
				// below the threshold, shorten the warmup in proportion
				float ratio = Math.min(1.0f, (float) remainingTaps / 30.0f);
				// The shortening scales in proportion to remaining taps. For example, a duration
				// of 100 with 15 taps remaining gives a ratio of 0.5, so the warmup is 50. The int
				// result is truncated.
				warmup *= ratio;
			}
		}
		
		return warmup;
	}

    private void stopTimer() {
        MasterGui.getInstance().hideInGameAds();
        timerRunning = false;
    }
}
