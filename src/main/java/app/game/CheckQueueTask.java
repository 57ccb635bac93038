/*
 * Runs on the GL thread after onPause. It queues a PauseMenu only when the current screen is not a
 * GameScene, no screens are stacked, and screens are enabled.
 */
package app.game;

final class CheckQueueTask implements Runnable {
	CheckQueueTask(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void run() {
		final MasterGui controller = adBilling.controller;
		if (!(controller.currentScreen instanceof GameScene)) {
			if (controller.screens.screens.isEmpty()) {
				if (controller.screenEnabled) {
					controller.queueScreen(PauseMenu.create());
				}
			}
		}
	}
}
