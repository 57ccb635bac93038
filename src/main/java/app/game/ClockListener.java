/*
 * When network time arrives, offers the daily bonus, but only if the activity is not finishing and
 * has been resumed.
 */
package app.game;

import java.util.Date;

final class ClockListener implements TimeListener {
	@Override
	public final void onTimeReceived(Date date) {
		if (!adBilling.activity.isFinishing() && adBilling.resumed) {
			adBilling.tryShowDailyBonus();
		}
	}

	ClockListener(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;
}
