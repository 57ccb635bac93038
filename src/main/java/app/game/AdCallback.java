/*
 * Billing callback that posts FlushTask to the GL thread when purchases update, and shows billing
 * messages as toasts on the activity.
 */
package app.game;

final class AdCallback implements BillingCallback {

	@Override
	public final void onBillingUpdated() {
		adBilling.gameEvents.postToGlThread(new FlushTask(adBilling));
	}

	@Override
	public final void showMessage(final String text) {
		ToastHelper.showToast(adBilling.activity, text);
	}

	AdCallback(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;
}
