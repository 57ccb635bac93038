package app.game;

import android.app.Activity;

/**
 * Device id for AdColony: the installation id of this app.
 */
final class AdDeviceId {
	static String get(Activity activity) {
		// This is the same id the app uses for this installation.
		return InstallationId.getInstallationId(activity);
	}
}
