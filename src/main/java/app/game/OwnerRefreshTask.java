/*
 * Runnable that calls its owner's refreshAds; hasReadyAd posts it to the UI thread.
 */
package app.game;

final class OwnerRefreshTask implements Runnable {
	final AdViewHandlerImpl owner;

	OwnerRefreshTask(AdViewHandlerImpl owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.refreshAds();
	}
}
