/*
 * Reused task that onResume posts so MasterGui's GL state is reset on the GL thread.
 */
package app.game;

final class ResetTask implements Runnable {
	ResetTask(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void run() {
		MasterGui.resetGlState();
	}
}
