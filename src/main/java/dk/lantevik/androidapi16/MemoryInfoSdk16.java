/*
 * Reads the device's total memory from a MemoryInfo. Check isApiAvailable first, since totalMem
 * exists only from JELLY_BEAN (level 16) on.
 */
package dk.lantevik.androidapi16;

import android.app.ActivityManager;
import android.os.Build;

import app.game.SdkVersion;

/**
 * ActivityManager.MemoryInfo.totalMem, added in API level 16.
 */
public class MemoryInfoSdk16 {

    public static boolean isApiAvailable() {
        return SdkVersion.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
        return memoryInfo.totalMem;
    }
}
