package app.game;

/**
 * Copies the game-services sign-in state into the engine's global flag.
 */
final class SoundToggleListener implements ToggleListener {
	SoundToggleListener(AdBillingController controller) {
		this.adBilling = controller;
	}

	final AdBillingController adBilling;

	@Override
	public final void onToggled(boolean signedIn) {
		Engine.signedIn = signedIn;
	}
}
