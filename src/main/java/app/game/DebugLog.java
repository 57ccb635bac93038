/*
 * Holds global debug switches and thin wrappers over android.util.Log and CrashReporter. Most
 * flags are plain false. enabled is derived from DeviceInfo.instance when the class loads and can
 * change later through setEnabled, while the final flags are fixed at class initialization. The
 * helpers build messages by string concatenation, so null arguments print as "null". A Throwable
 * passed as the last argument to the pair helpers is logged with its stack trace.
 */
package app.game;

import android.util.Log;

import com.google.common.base.Strings;

public final class DebugLog
{
    /**
     * True on a known device or a debug build, until setEnabled overrides it.
     */
    public static boolean enabled;
    public static boolean verbose;
    public static boolean forced;
    public static boolean flagE = false, flagX = false, flagZ = false, logPoolActivity = false, logPoolGrowth = false,
            logSteps = false, logTouchEvents = false, profiling = false, traceDraw = false, trackAllocations = false;
    public static boolean logGlConfig = false, logDeviceInfo = false, logGlCapabilities = false, logSurfaceSize = false,
            logLifecycle = false, logWindowFocus = false, strictModeEnabled = false, strictModeFlashScreen = false,
            forceRefresh = false, traceActivityResults = false, traceGl = false, trackIds = false, debugMode = false,
            devMode = false, flagN = false;
    public static boolean flagQ = false, flagR = false, flagUpperD = false, detailed = false, logLocation = false,
            logNetwork = false, trace = false;
    public static boolean VERIFY_BITMAPS = false, LOG_LOADING = false, forceLowResAssets = false, logObjectChanges = false, logTextures = false;
    public static final boolean debugFlag1;
    public static final boolean debugFlag2;
    public static final boolean logUrlOpening;
    public static final boolean debugFlag3;
    public static final boolean debugFlag4;
    public static final boolean debugFlag5;
    public static final boolean debugFlag6;
    public static final boolean debugFlag7;
    public static final boolean debugFlag8;
    public static final boolean debugFlag9;
    public static final boolean debugFlag10;
    public static final boolean debugFlag11;
    public static final boolean debugFlag12;
    public static final boolean debugFlag13;
    public static final boolean debugFlag14;
    public static final boolean debugFlag15;
    public static final boolean debugFlag16;
    public static final boolean debugFlag17;
    public static final boolean debugFlag18;
    public static final boolean debugFlag19;
    /**
     * Tracer reads this once, when Tracer loads, to fix its own enabled flag.
     */
    public static final boolean traceTimings;
    public static final boolean debugFlag20;
    public static final boolean debugFlag21;
    public static final boolean debugFlag22;
    public static final boolean debugFlag23;
    public static final boolean debugFlag24;
    public static final boolean debugFlag25;
    public static final boolean debugFlag26;
    public static final boolean debugFlag27;
    public static final boolean debugFlag28;
    public static final boolean debugFlag29;

    static {
        enabled = (DeviceInfo.instance.knownDevice || DeviceInfo.instance.debug);
        verbose = false;
        forced = false;
        debugFlag1 = false;
        debugFlag2 = false;
        logUrlOpening = false;
        debugFlag3 = false;
        debugFlag4 = false;
        debugFlag5 = false;
        debugFlag6 = false;
        debugFlag7 = false;
        // Derived from debugFlag5, so it stays false while that flag is false, whatever the debug
        // setting.
        debugFlag8 = debugFlag5 && DeviceInfo.instance.debug;
        debugFlag9 = false;
        debugFlag10 = false;
        debugFlag11 = false;
        debugFlag12 = false;
        debugFlag13 = false;
        debugFlag14 = false;
        debugFlag15 = false;
        debugFlag16 = false;
        debugFlag17 = false;
        debugFlag18 = false;
        debugFlag19 = false;
        traceTimings = false;
        debugFlag20 = false;
        debugFlag21 = false;
        debugFlag22 = false;
        debugFlag23 = false;
        debugFlag24 = false;
        debugFlag25 = false;
        debugFlag26 = false;
        debugFlag27 = false;
        debugFlag28 = false;
        debugFlag29 = false;
    }

    /**
     * Messages look like "pkg.Foo(7).move", or "pkg.Foo(7).move extra" when a detail is given.
     * object must not be null, because its class name is read.
     */
    public static void logObjectDetail(final Object object, final int id, final String action, final String detail) {
        CrashReporter.logMessage(Strings.isNullOrEmpty(detail) ? (object.getClass().getName() + "(" + id + ")." + action) : (object.getClass().getName() + "(" + id + ")." + action + " " + detail));
    }

    public static void logObject(final Object object, final int id, final String action) {
        logObjectDetail(object, id, action, "");
    }

    public static void logHashed(final Object object, final String action) {
        // Uses the identity hash code as the id, so objects that override hashCode still get a
        // per-instance number.
        logObjectDetail(object, System.identityHashCode(object), action, "");
    }

    public static void log(final String message) {
        CrashReporter.logMessage(message);
    }

    /**
     * Switches enabled and verbose on or off together.
     */
    public static void setEnabled(final boolean value) {
        enabled = value;
        verbose = value;
    }

    public static int warn(final String tag, final String message) {
        return Log.w(tag, message);
    }

    public static int warnWithThrowable(final String tag, final String message, final Throwable throwable) {
        return Log.w(tag, message, throwable);
    }

    public static int warnValue(final String tag, final Object value) {
        return Log.w(tag, String.valueOf(value));
    }

    public static int warnPair(final String tag, final Object first, final Object second) {
        // When second is a Throwable, it is passed to Log.w so its stack trace follows first.
        // Otherwise both are joined into one message, e.g. "count=" and 3 give "count=3".
        return (second instanceof Throwable) ? Log.w(tag, String.valueOf(first), (Throwable)second) : Log.w(tag, "" + first + second);
    }

    public static int warnTriple(final String tag, final Object first, final Object second, final Object last) {
        // Joins the leading arguments and defers to warnPair, so only the last argument can be
        // logged as a Throwable.
        return warnPair(tag, "" + first + second, last);
    }

    public static int warnQuad(final String tag, final Object first, final Object second, final Object third, final Object last) {
        return warnPair(tag, "" + first + second + third, last);
    }

    public static int error(final String tag, final Object value) {
        return Log.e(tag, String.valueOf(value));
    }

    public static int errorPair(final String tag, final Object first, final Object second) {
        // Same Throwable rule as warnPair, at error level.
        return (second instanceof Throwable) ? Log.e(tag, String.valueOf(first), (Throwable)second) : Log.e(tag, "" + first + second);
    }

    public static int errorTriple(final String tag, final Object first, final Object second, final Object last) {
        return errorPair(tag, "" + first + second, last);
    }

    public static int errorSixArgs(final String tag, final Object first, final Object second, final Object third, final Object fourth, final Object fifth, final Object last) {
        // The five leading values become the message, and the last one goes through errorPair's
        // Throwable check.
        return errorPair(tag, "" + first + second + third + fourth + fifth, last);
    }
}
