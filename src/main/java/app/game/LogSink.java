package app.game;

/**
 * Where the crash-report setup writes its log lines; levels are android.util.Log priorities.
 */
public interface LogSink {

    /**
     * Takes an android.util.Log priority, for example Log.WARN, which is 5.
     */
    boolean isLoggable(int level);

    void warn(String tag, String message, Throwable t);

    void error(String tag, String message, Throwable t);

    void warn(String tag, String message);

    void error(String tag, String message);

    void log(int level, String tag, String message);

    /**
     * The force flag is passed next to the level rather than folded into it.
     */
    void logForced(int level, String tag, String message, boolean force);
}
