/*
 * Builds one process-wide record of package name, debug flag, Android ID, version numbers and
 * whether the device is on a built-in ID list. init must run before instance is read. Only the
 * first call constructs the record, and that call also switches DebugLog on or off to match the
 * debug flag. The debug flag comes from the app's BuildConfig.DEBUG via reflection and is cached
 * in DebugConfig.
 */
package app.game;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//静态单例：设备与版本信息
public final class DeviceInfo {
    public static DeviceInfo instance;

    public static void init(Context ctx) {
        if (instance == null) {
            instance = new DeviceInfo(ctx);
            DebugLog.setEnabled(instance.debug);
        }

    }

    public final String packageName;
    public final boolean debug;
    public final String deviceId;

    public final String version;
    public final int versionCode;
    public final int versionBase;

    public final boolean knownDevice;
    /** Set when the app version changed since the online properties were last refreshed. */
    public boolean versionChanged;

    private DeviceInfo(Context context) {
       this.packageName = context.getPackageName();
       // The flag is resolved once per process; any failure, such as BuildConfig being absent,
       // makes it false.
       if (DebugConfig.debugFlag == null) {
           //通过反射读取应用的 BuildConfig.DEBUG
           try {
               Field f = Class.forName(this.packageName + ".BuildConfig").getField("DEBUG");
               f.setAccessible(true);
               DebugConfig.debugFlag = f.getBoolean(null);
           } catch (Throwable ignored) {
               String err = ignored.getMessage();
               if (err != null && err.contains("BuildConfig")) {
               }

               DebugConfig.debugFlag = Boolean.FALSE;
           }
       }
       boolean debug = DebugConfig.debugFlag;
       this.deviceId = getAndroidId(context);
       this.knownDevice = isKnownDevice(context);
       this.version = "2.10";
       // Debug builds get a negative code, -31 instead of 31, while versionBase stays 31.
       this.versionCode = (debug ? -1 : 1) * 31;
       this.versionBase = 31;
       this.debug =  debug;

        if (debug) {
            Log.w("Brightfield", "Current device id is: " + this.deviceId);
        }
        new StringBuilder("Version=").append(this.version).append(", versionCode=").append(this.versionCode);
    }

    /**
     * Compares the current Android ID with each listed ID; a null ID matches none, because equals
     * is called on the list entries.
     */
    private static boolean isKnownDevice(Context context){
        String androidId = getAndroidId(context);
        List<String> knownIds = new ArrayList<>();

        knownIds.add("b05d45fc79c7dfb6");
        knownIds.add("7390fbf9d62c9ea5");
        knownIds.add("b774a53f774ee23");
        knownIds.add("106f72d5461db4e3");

        boolean known = false;
        for (String knownId: knownIds) {
            known |= knownId.equals(androidId);
        }
        return known;
    }

    private static String getAndroidId(Context context){
      return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
