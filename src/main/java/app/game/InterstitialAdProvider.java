package app.game;

import dk.lantevik.ads.AdSet;

/**
 * Supplies the weighted interstitial sources and hears when an interstitial is ready or closed.
 */
public interface InterstitialAdProvider {
	/**
	 * Called on every show request; the chooser returns sources in weighted order.
	 */
	WeightedChooser<InterstitialAd2> getAds(AdSet adSet, boolean simple, boolean delayedShow);

	void onStart();

	void onClosed();
}
