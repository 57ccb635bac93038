/*
 * Sends device, memory and version details to Crashlytics as custom keys and log lines. initialize
 * must first run in a non-debug build, and until it has, every other method does nothing. The
 * once-only flags keep the start date and the version codes from being logged twice in one
 * process.
 */
package app.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.crashlytics.android.Crashlytics;

import dk.lantevik.androidapi16.MemoryInfoSdk16;

import java.util.Date;

/**
 * Static helpers that add crash details to Crashlytics once it has been set up.
 */
public final class CrashReporter {

    /**
     * Set at the end of the first non-debug initialize call and checked by every logging method
     * before it touches Crashlytics.
     */
    private static boolean initialized = false;
    private static boolean dateLogged = false;
    private static boolean versionCodesLogged = false;

    public static void initialize(Context context, Activity activity) {
        final DeviceInfo deviceInfo = DeviceInfo.instance;
        if (!deviceInfo.debug) {
            CrashReportSetup.setup(context, new Crashlytics());

            // On the first call initialized is still false, so this key, the memory keys and the
            // API key are set only from the second call on.
            if (initialized) Crashlytics.setString("Certificate", AppSignature.getSignatureHash(context));

            if (initialized) {
                final ActivityManager.MemoryInfo memoryInfo = MemoryUtil.getActivityMemoryInfo(activity);
                // Total kernel memory is reported only when MemoryInfoSdk16 says its API is
                // available on this device.
                if (MemoryInfoSdk16.isApiAvailable()) {
                    final long totalMemory = MemoryInfoSdk16.getTotalMem(memoryInfo);
                    Crashlytics.setString("MemKernelTotal", MemoryUtil.formatBytes(totalMemory));
                }
                Crashlytics.setString("MemMaxAllow", MemoryUtil.formatBytes(Runtime.getRuntime().maxMemory()));
                Crashlytics.setBool("MemLow", memoryInfo.lowMemory);

                final Debug.MemoryInfo memoryInfo2 = MemoryUtil.getMemoryInfo2();
                // Debug.MemoryInfo gives these values in kilobytes, which is why the sum is
                // multiplied by 1024 below; for example 50000 kB becomes 51200000 bytes before
                // formatting.
                final long used = memoryInfo2.dalvikPrivateDirty + memoryInfo2.nativePrivateDirty + memoryInfo2.otherPrivateDirty;
                Crashlytics.setString("MemUseTotal", MemoryUtil.formatBytes(used * 1024));
            }

            if (initialized) {
                Crashlytics.setString("Api", Build.VERSION.SDK);
            }

            // log date once
            if (!dateLogged) {
                Crashlytics.log(DateFormatter.formatDate(new Date(), "dd-MM-yyyy HH:mm:ss.S", "UTC"));
                dateLogged = true;
            }

            initialized = true;
        }
    }

    public static void logLowMemory(int enabled) {
        if (initialized) Crashlytics.setInt("lowMemory", enabled);
    }

    public static void setGameInProgress(boolean value) {
        if (initialized) Crashlytics.setBool("GameInProgress", value);
    }

    /**
     * Logs once per process: the stored first version code, or 0 when the preference key is
     * absent, and the value the cloud device registry holds under the given key.
     */
    public static void logVersionCodes(final String storedVersionPrefKey, final CloudPrefKey<Integer> desiredCloudKey) {
        if (initialized && !versionCodesLogged) {
            final PreferencesStore appPrefs = PreferencesHolder.getAppPrefs();
            final boolean contains = PreferencesHolder.getAppPrefs().contains(storedVersionPrefKey);
            final int storedVersion = contains ? appPrefs.getIntOrZero(storedVersionPrefKey) : 0;
            Crashlytics.setInt("FirstVerCode", storedVersion);

            final CloudDeviceRegistry holder = CloudDeviceRegistryHolder.getInstance();
            final int desiredVersion = holder.getValue(desiredCloudKey);
            Crashlytics.setInt("LastVerCode", desiredVersion);

            versionCodesLogged = true;
        }
    }

    public static void logGameSize(int viewWidth, int viewHeight, float gameWidth, float gameHeight) {
        if (initialized) {
            Crashlytics.setInt("viewWidth", viewWidth);
            Crashlytics.setInt("viewHeight", viewHeight);
            Crashlytics.setFloat("gameWidth", gameWidth);
            Crashlytics.setFloat("gameHeight", gameHeight);
        }
    }

    public static void logCloudDeviceCount(int deviceCount) {
        if (initialized) Crashlytics.setInt("cloudDeviceCount", deviceCount);
    }

    /**
     * Adds a line to the Crashlytics log; the message is dropped if initialize has not completed.
     */
    public static void logMessage(String MSG) {
        if (initialized) Crashlytics.log(MSG);
    }

    public static void logException(Throwable THROWABLE) {
        if (initialized) Crashlytics.logException(THROWABLE);
    }
}
