/*
 * Copies the device's API level once, when the class initialises.
 */
package app.game;

import android.os.Build;

public final class SdkVersion
{

    public static final int sdkVersion = Build.VERSION.SDK_INT;
}
