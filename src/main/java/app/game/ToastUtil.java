/*
 * Shows a toast, from the UI thread, only on debug builds or known devices. A null activity makes
 * the call do nothing.
 */
package app.game;

import android.app.Activity;

public final class ToastUtil {
    public static void showToast(final Activity activity, final String message, final boolean longDuration) {
        if ((DeviceInfo.instance.debug || DeviceInfo.instance.knownDevice) && activity != null) {
            activity.runOnUiThread(new ToastRunnable2(activity, message, longDuration));
        }
    }
}
