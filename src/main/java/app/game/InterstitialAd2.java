package app.game;

/**
 * One interstitial source the interstitial handler can choose from.
 */
public interface InterstitialAd2 {
	/** True when an ad is loaded and can be shown now. */
	boolean isReady();

	/** True while a load is still running. */
	boolean isLoading();

	/**
	 * delayed and ready receive the handler's simple and delayedShow flags.
	 */
	void show(boolean delayed, boolean ready, String eventName);

	/** Called after each choice, so a failed source may load again. */
	void release();
}
