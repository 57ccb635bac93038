package dk.lantevik.androidapi16;

import android.app.ActivityManager;

import app.game.SdkVersion;

/**
 * ActivityManager.MemoryInfo.totalMem, added in API level 16.
 */
public class MemoryInfoSdk16 {

    public static boolean isApiAvailable() {
        return SdkVersion.sdkVersion >= 16;
    }

    public static long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
        return memoryInfo.totalMem;
    }
}
