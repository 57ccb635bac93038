/*
 * Collapses the ad holder view; it is handed to the banner's hide animation when in-game ads are
 * switched off.
 */
package app.game;

final class HideAdsTask implements Runnable {
	HideAdsTask(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void run() {
		adBilling.setAdsVisible(false);
	}
}
