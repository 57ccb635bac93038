/*
 * Posted after a billing update: closes a dialog if any are open, then redraws the screen stack.
 */
package app.game;

final class FlushTask implements Runnable {
	FlushTask(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void run() {
		final MasterGui controller = adBilling.controller;
		if (!controller.screens.dialogs.isEmpty()) {
			controller.screens.closeDialog();
		}
		controller.screens.render();
	}
}
