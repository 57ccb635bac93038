/*
 * Creates one CrashReportSetup per process through setup, which builds a config from the given
 * context with an Android logger, a main-looper handler, the package name and the default load
 * callback. The constructor keeps the application context. If the context is an activity, it
 * records it as the current one. It then registers lifecycle callbacks through
 * ActivityTrackerCallbacks, which get this instance. currentActivity is a weak reference, so
 * tracking never keeps an activity alive by itself.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets up crash reporting once per process and keeps track of the activity in front.
 */
public final class CrashReportSetup {
    static volatile CrashReportSetup instance;

    final Context context;
    final Crashlytics crashlytics;
    final LogSink logger;
    final LoadCallback<CrashReportSetup> loadCallback;
    final AtomicBoolean ready = new AtomicBoolean(false);
    private WeakReference<Activity> currentActivity;

    @SuppressWarnings("unchecked")
    public static CrashReportSetup setup(Context context, Crashlytics crashlytics) {
        // Double-checked locking: the volatile field lets later callers skip the lock, and only
        // the first call's context and Crashlytics are used, while later arguments are ignored.
        if (instance == null) {
            synchronized (CrashReportSetup.class) {
                if (instance == null) {
                    final ConfigBuilder config = new ConfigBuilder(context);
                    config.logger = new AndroidLogger();
                    config.handler = new Handler(Looper.getMainLooper());
                    config.appName = context.getPackageName();
                    config.callback = LoadCallback.DEFAULT_CALLBACK;
                    instance = new CrashReportSetup(config, crashlytics);
                }
            }
        }
        return instance;
    }

    private CrashReportSetup(ConfigBuilder config, Crashlytics crashlytics) {
        this.context = config.context.getApplicationContext();
        this.crashlytics = crashlytics;
        this.logger = config.logger;
        this.loadCallback = config.callback;
        if (config.context instanceof Activity)
            track((Activity) config.context);
        // context here is the field, so the registrar gets the application context rather than the
        // activity.
        new LifecycleRegistrar(context).registerCallbacks(new ActivityTrackerCallbacks(this));
        // the one module, Crashlytics, needs no loading
        new CountDownCallback(this, 1).onSuccess();
    }

    final void track(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }
}
