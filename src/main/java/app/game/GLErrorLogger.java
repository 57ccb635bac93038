package app.game;

/**
 * Logs a failed EGL call with its error code.
 */
public final class GLErrorLogger {

    public static void logError(String function, int error) {
        // Only logs; the caller decides whether to retry or give up.
        DebugLog.warn("GLErrorLogger", function + " failed: " + error);
    }
}
