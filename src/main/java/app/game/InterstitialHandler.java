package app.game;

import android.os.SystemClock;

import dk.lantevik.views.GameEventActivity;

import java.util.List;

/**
 * Shows an interstitial from the provider's weighted sources when one is ready. An interstitial
 * counts as shown while the game activity is paused behind it; the game resuming closes it.
 */
public final class InterstitialHandler extends AdViewHandlerBase {
	private final GameEventActivity activity;
	private final InterstitialAdProvider provider;
	/**
	 * Starts at construction, so getStartTime has a value before the first request.
	 */
	private long startTime = SystemClock.uptimeMillis();
	private long showTime;
	private boolean shown;
	private boolean waiting;
	int missedCount;

	public InterstitialHandler(GameEventActivity activity, InterstitialAdProvider provider) {
		this.activity = activity;
		this.provider = provider;
		activity.addListener(this);
	}

	/**
	 * Shows the first ready source in weighted order; returns whether one was shown. With none
	 * ready but one still loading, the request is left waiting.
	 */
	public final boolean showInterstitial(boolean simple, boolean delayedShow, String eventName) {
		ThreadUtils.checkUiThread();
		// Recorded even when the request is refused just below.
		startTime = SystemClock.uptimeMillis();
		// Without an ad set, or while an interstitial still covers the game, nothing is shown.
		if (!AdManager2.hasAdSet() || isShown()) {
			return false;
		}
		final List<InterstitialAd2> ads = provider.getAds(AdManager2.getAdSet(), simple, delayedShow).choose();
		boolean showed = false;
		boolean loading = false;
		for (InterstitialAd2 ad : ads) {
			// Only the first ready source is shown; later ready sources only add to the loading
			// check.
			if (!showed && ad.isReady()) {
				showTime = SystemClock.uptimeMillis();
				shown = true;
				showed = true;
				ad.show(simple, delayedShow, eventName);
			} else {
				loading |= ad.isLoading();
			}
			// Every chosen source is released, whether it was shown or not.
			ad.release();
		}
		// For example, [not ready but loading, ready] shows the second source and leaves waiting
		// false.
		waiting = !showed && loading;
		return showed;
	}

	public final boolean isShown() {
		// The shown flag alone is not enough: it counts only while the activity is paused.
		return shown && activity.paused;
	}

	public final boolean isWaiting() {
		return waiting;
	}

	public final boolean isBusy() {
		return isShown();
	}

	/** The waiting interstitial could not be shown in time. */
	public final void onMissed() {
		// Counted once per waiting request; repeat calls do nothing.
		if (waiting) {
			waiting = false;
			missedCount++;
		}
	}

	/** Uptime when the interstitial was last shown. */
	public final long getShowTime() {
		return showTime;
	}

	/** Uptime of the last interstitial request. */
	public final long getStartTime() {
		return startTime;
	}

	@Override
	public final void onResume() {
		// onClosed is called only once per show, and not for resumes that follow no show.
		if (shown) {
			shown = false;
			provider.onClosed();
		}
	}
}
