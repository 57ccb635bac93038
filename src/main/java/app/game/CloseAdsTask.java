/*
 * GL-thread task posted by refreshTopScreen; it redraws the controller's screen stack.
 */
package app.game;

final class CloseAdsTask implements Runnable {
	CloseAdsTask(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void run() {
		adBilling.controller.screens.render();
	}
}
