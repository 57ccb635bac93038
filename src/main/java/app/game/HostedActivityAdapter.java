/*
 * Activity callback whose perform makes the ad controller post RefreshTask, which enables ads and
 * shows the battle screen on the GL thread.
 */
package app.game;

import dk.lantevik.views.GameActivity;

public final class HostedActivityAdapter extends GameActivityCallback {
	public HostedActivityAdapter(AdBillingController billing, GameActivity activity) {
		super(activity);
		this.adBilling = billing;
	}

	final AdBillingController adBilling;

	@Override
	public final void perform() {
		adBilling.refresh();
	}
}
