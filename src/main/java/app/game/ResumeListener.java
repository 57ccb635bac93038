/*
 * Large-ad listener: opening an ad does nothing, and closing one rechecks for a waiting
 * interstitial through checkAdState.
 */
package app.game;

final class ResumeListener implements AdGroupListener {
	ResumeListener(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void onOpened() {
	}

	@Override
	public final void onClosedAd() {
		adBilling.checkAdState();
	}
}
