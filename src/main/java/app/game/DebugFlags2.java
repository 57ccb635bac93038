/*
 * Global debug switches. DEBUG and RELEASE are fixed from DeviceInfo's debug flag when the class
 * loads; the other flags are plain mutable statics.
 */
package app.game;

public final class DebugFlags2 {
   public static final boolean DEBUG;
   public static final boolean RELEASE;
   public static boolean debugMirror = DeviceInfo.instance.debug;
   public static boolean flag = false;
   public static boolean ENABLE_TRACE = false, ENABLE_FPS_COUNTER = false, logPoolExhaustion = false, strictChecks = false, debugMode = false;

   static {
      DEBUG = DeviceInfo.instance.debug;
      RELEASE = !DeviceInfo.instance.debug;
   }
}
