package dk.lantevik.androidapi5;

import android.content.Context;
import android.os.Build;

import app.game.SdkVersion;

/**
 * PackageManager.hasSystemFeature, added in API level 5; older levels get the given default.
 */
public class SystemFeatures {

    public static boolean hasSystemFeature(Context context, String feature, boolean defaultValue) {
        // Before Eclair the lookup is unavailable, so the caller's default is returned in its
        // place.
        if (SdkVersion.sdkVersion < Build.VERSION_CODES.ECLAIR)
            return defaultValue;
        return context.getPackageManager().hasSystemFeature(feature);
    }
}
