/*
 * Writes to the Android log through android.util.Log, dropping any message whose priority is below
 * a threshold fixed at construction.
 */
package app.game;

import android.util.Log;

public final class AndroidLogger implements LogSink {

    private int level;

    public AndroidLogger(int minLogLevel) {
        this.level = minLogLevel;
    }

    public AndroidLogger() {
        // The default threshold is Log.INFO, so VERBOSE and DEBUG messages are dropped while INFO,
        // WARN and ERROR pass.
        this(Log.INFO);
    }

    @Override
    public final boolean isLoggable(int level) {
        // Priorities are the Log constants, which rise with severity: with threshold WARN (5),
        // ERROR (6) passes but INFO (4) does not.
        return this.level <= level;
    }

    @Override
    public final void warn(String tag, String message, Throwable t) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, message, t);
        }
    }

    @Override
    public final void error(String tag, String message, Throwable t) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, message, t);
        }
    }

    @Override
    public final void warn(String tag, String message) {
        warn(tag, message, null);
    }

    @Override
    public final void error(String tag, String message) {
        error(tag, message, null);
    }

    @Override
    public final void log(int level, String tag, String message) {
        logForced(level, tag, message, false);
    }

    @Override
    public final void logForced(int level, String tag, String message, boolean force) {
        if (force || isLoggable(level)) {
            Log.println(level, tag, message);
        }
    }

}
