package dk.lantevik.androidapi17;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import app.game.SdkVersion;

/**
 * Display.getRealMetrics, added in API level 17; older levels get the plain metrics.
 */
public class DisplaySdk17 {

    @SuppressWarnings("deprecation")
    public static void getRealMetrics(Display display, DisplayMetrics metrics) {
        // Real metrics include the system bars, while the fallback leaves them out, so sizes can
        // be smaller below API 17.
        if (SdkVersion.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
    }
}
