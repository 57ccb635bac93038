/*
 * Holds settings, starting with a required context; the other fields keep their defaults (null or
 * false) until package code assigns them.
 */
package app.game;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;

public final class ConfigBuilder {
    final Context context;
    boolean debug;
    String versionName;
    Module[] modules;
    String appName;
    LogSink logger;
    Handler handler;
    Timer timer;
    LoadCallback<CrashReportSetup> callback;

    public ConfigBuilder(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        this.context = context;
    }
}
