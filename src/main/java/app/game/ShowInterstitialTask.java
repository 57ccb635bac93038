/*
 * GL-thread task posted by tryShowDailyBonus; it opens the daily bonus screen for the controller's
 * bonus manager.
 */
package app.game;

final class ShowInterstitialTask implements Runnable {
	ShowInterstitialTask(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void run() {
		MasterGui.showDailyBonus(adBilling.dailyBonus);
	}
}
