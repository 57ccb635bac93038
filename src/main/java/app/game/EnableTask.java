/*
 * Marks a dialog as pending on the controller, then resumes the game through MasterGui.
 */
package app.game;

public final class EnableTask implements Runnable {
	EnableTask(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void run() {
		adBilling.controller.dialogPending = true;
		MasterGui.resumeGame();
	}
}
