package app.game;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Advertising id (set by AdvertisingIdTask) and device memory class.
 */
final class AdDeviceInfo {
	static String advertisingId;
	static boolean limitTracking;

	static int getMemoryClass() {
		// This needs an attached activity; before one is set it throws NullPointerException.
		return ((ActivityManager) AdController.getActivity().getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryClass();
	}
}
