package app.game;

/**
 * Told when an ad handle has an ad to show (opened) or has none (closed).
 */
public interface AdGroupListener {
	/**
	 * This is called when a handle has an ad ready to show.
	 */
	void onOpened();

	void onClosedAd();
}
