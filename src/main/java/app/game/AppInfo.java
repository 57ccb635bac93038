/*
 * Holds device and build details in static fields that crash report files are written from;
 * filesPath, versionType and extraInfo start as placeholders and are filled in later by the
 * exception handler setup.
 */
package app.game;

import android.os.Build;

public final class AppInfo {

  public static String filesPath = null;
  /**
   * Read from DeviceInfo.instance when this class loads, so that instance must already be set;
   * version "1.2" with code 42 gives "1.2(42)".
   */
  public static final String appVersion = DeviceInfo.instance.version + "(" + DeviceInfo.instance.versionCode + ")";
  public static final int versionCode = DeviceInfo.instance.versionCode;
  public static final String packageName = DeviceInfo.instance.packageName;
  public static final String androidVersion = Build.VERSION.RELEASE;
  public static final int appBuild = SdkVersion.sdkVersion;

  public static final String manufacturer = Build.MANUFACTURER;
  public static final String model = Build.MODEL;
  public static final String product = Build.PRODUCT;

  public static String versionType = "unknown";
  public static String extraInfo = "unknown";
  public static boolean usingOpenGl = true;
}
