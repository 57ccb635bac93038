/*
 * Runs on the GL thread: turns on ads in the MasterGui singleton and switches to the battle
 * screen.
 */
package app.game;

final class RefreshTask implements Runnable {
	RefreshTask(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void run() {
		final MasterGui gui = MasterGui.getInstance();
		gui.adsEnabled = true;
		gui.showBattleScreen();
	}
}
