/*
 * Requires screens to be enabled on the controller, throwing RuntimeException otherwise, then
 * resumes the game through MasterGui.
 */
package app.game;

public final class StateTask implements Runnable {
	StateTask(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void run() {
		final MasterGui controller = adBilling.controller;
		if (!controller.screenEnabled) {
			throw new RuntimeException("Unexpected state");
		}
		controller.screenEnabled = true;
		MasterGui.resumeGame();
	}
}
