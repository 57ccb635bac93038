/*
 * Base activity for the game's screens that ties shared startup, display metrics, full-screen
 * mode, deferred work and analytics into the platform lifecycle. onCreate sets up device info,
 * crash handling and the UI thread id, then calls the subclass's setupGame. It continues with
 * settings-dependent setup only if the settings registry is ready afterwards. Display metrics are
 * re-read before layouts are inflated, around dialogs, on resume and after activity results.
 * Runnables queued in pendingRunnables run on the next onResume.
 */
package dk.lantevik.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.common.collect.Lists;

import app.game.CloudDeviceRegistryHolder;
import app.game.CloudPrefKey;
import app.game.DebugLog;
import app.game.DeviceInfo;
import app.game.DisplayMetricsManager;
import app.game.MaskedInt;
import app.game.MemoryUtil;
import app.game.SdkVersion;
import app.game.SimplerAsyncTask;
import app.game.StringRes;
import app.game.ThreadUtils;
import app.game.TypefaceSource;
import app.game.Analytics;
import app.game.CrashReporter;
import app.game.ExceptionHandlerManager;

import dk.lantevik.androidapi11.StrictModeSdk11;
import dk.lantevik.androidapi19.SetFullScreen;
import dk.lantevik.androidapi5.ActivitySdk5;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class GameActivity extends Activity implements TypefaceSource {
    /**
     * Assigned in each onCreate, with its default taken from the device's base version.
     */
    public static CloudPrefKey<Integer> previousVersionPref;

    public static CloudPrefKey<Boolean> fullScreenPref = CloudPrefKey.notInCloudKey("fullScreen", true, Boolean.class);

    public static CloudPrefKey<MaskedInt> gamesPlayedPref = CloudPrefKey.sumObjectKey("prefKeyNumberOfGamesPlayed");

    public static String firstVersionPrefKey = "prefKeyFirstVersioncodeOfThisAppSeen";
    public static boolean animateTransitions = true;
    public static final float densityBuckets[] = new float[]{
            120.0f,
            160.0f,
            240.0f,
            320.0f,
            480.0f,
    };

    private static int instanceCount = 0;
    /**
     * Each new instance takes the next id from the static counter, starting at 0, and the id tags
     * its lifecycle log lines.
     */
    public final int instanceId = instanceCount++;
    public DisplayMetrics cachedDisplayMetrics;
    public DensityConfig densityConfig = DensityConfig.DENSITY_DEFAULT;
    private boolean fullScreen;


    private Tracker tracker;

    /**
     * Holds work deferred until the activity resumes. Because it is a set, the same Runnable added
     * twice runs once, and entries run in no fixed order.
     */
    private final Set<Runnable> pendingRunnables = new HashSet<Runnable>();

    /* Flags to be used by concrete implementations */
    public boolean paused = true;
    /**
     * paused and stopped start true. onResume and onPause flip paused, and onStart and onStop flip
     * stopped, each after the super call.
     */
    public boolean stopped = true;
    public final Handler handler = new Handler();

    /**
     * Returns the live set rather than a copy, so entries added through it run on the next
     * onResume.
     */
    public static Set getPendingRunnables(GameActivity activity) {
        return activity.pendingRunnables;
    }

    @Override
    public void onCreate(Bundle b) {
        DeviceInfo.init(getApplicationContext());
        previousVersionPref = CloudPrefKey.notInCloudKey("PREF_KEY_PREVIOUS_VERSION", DeviceInfo.instance.versionBase, Integer.class);
        ExceptionHandlerManager.initFromActivity(this);
        CrashReporter.initialize(this, this);
        // Stores the id of the thread running onCreate, which is the UI thread.
        ThreadUtils.uiThreadId = Thread.currentThread().getId();

        DebugLog.logObject(this, instanceId, "onCreate");

        super.onCreate(b);


        // setupGame runs before the settings check below. The main activity is expected to
        // initialise the settings registry here.
        setupGame();

        // The steps below read settings from the registry that setupGame is expected to create.
        // Without the registry, debug builds throw and release builds finish the activity.
        if (CloudDeviceRegistryHolder.isInitialized()) {
            fullScreen = CloudDeviceRegistryHolder.isInitialized() && CloudDeviceRegistryHolder.getInstance().getValue(fullScreenPref);
            applyFullScreen();
            SimplerAsyncTask.setCurrentActivity(this);
            DisplayMetricsManager.init(getWindowManager().getDefaultDisplay());
            getBaseContext();
            CrashReporter.logVersionCodes(firstVersionPrefKey, previousVersionPref);
        } else {
            if (DeviceInfo.instance.debug) {
                throw new IllegalStateException("This is an error if main activity, init settings is missing, otherwise safe to ignore");
            } else {
                finish();
            }
        }
        // StrictMode applies only to debug builds with strictModeEnabled. It logs every violation
        // detected on this thread and can also flash the screen.
        if (DeviceInfo.instance.debug) {
            if (DebugLog.strictModeEnabled) {
                final StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .penaltyLog();
                if (DebugLog.strictModeFlashScreen) {
                    StrictModeSdk11.penaltyFlashScreen(builder);
                }
                StrictMode.setThreadPolicy(builder.build());
            }
        }
    }

    public abstract void setupGame();

    /**
     * Called from onCreate, from every onResume and on each regain of window focus, always with
     * the value read once in onCreate.
     */
    private void applyFullScreen() {
        SetFullScreen.setFullScreenMode(getWindow(), fullScreen);
    }

    /**
     * Each call replaces cachedDisplayMetrics with a new object, so code holding the old object
     * does not see updates.
     */
    public final void updateDisplayMetrics() {
        getResources();
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        cachedDisplayMetrics = displayMetrics;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        updateDisplayMetrics();
        return super.getLayoutInflater();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        DebugLog.logObject(this, instanceId, "onCreateDialog");
        updateDisplayMetrics();
        return super.onCreateDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        DebugLog.logObject(this, instanceId, "onPrepareDialog");
        updateDisplayMetrics();
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onResume() {
        DebugLog.logObject(this, instanceId, "onResume");

        super.onResume();
        updateDisplayMetrics();
        paused = false;
        if (pendingRunnables.size() > 0) {
            // The set is copied and cleared before anything runs. A runnable that queues new work
            // during the loop therefore leaves it for the next resume and does not change the set
            // being iterated.
            final ArrayList<Runnable> runnables = Lists.newArrayList(pendingRunnables);
            pendingRunnables.clear();
            for (Runnable runnable : runnables) {
                runnable.run();
            }
        }

        applyFullScreen();
    }

    @Override
    public void onPause() {
        DebugLog.logObject(this, instanceId, "onPause");
        super.onPause();
        paused = true;
    }

    @Override
    public void onStart() {
        // getPrivateDirtyMemory is multiplied by 1024 before formatting, so it is treated as
        // kilobytes; e.g. 2048 becomes 2097152 bytes.
        String heapString = MemoryUtil.formatBytes(1024L * MemoryUtil.getPrivateDirtyMemory());

        DebugLog.logObject(this, instanceId, "onStart - MemUseTotal=" + heapString);
        super.onStart();
        stopped = false;

    }

    @Override
    public void onStop() {
        DebugLog.logObject(this, instanceId, "onStop");
        super.onStop();
        stopped = true;
    }


    @Override
    public void onDestroy() {
        DebugLog.logObject(this, instanceId, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logObjectDetail(this, instanceId, "onActivityResult'", requestCode + ", " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        updateDisplayMetrics();
    }

    @Override
    public void finish() {
        DebugLog.logObject(this, instanceId, "finish");
        super.finish();

        // With animateTransitions off, the pending transition is replaced with no animation.
        // startActivityForResult does the same.
        if (!animateTransitions) {
            ActivitySdk5.overridePendingTransition(this, 0, 0);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        DebugLog.logObject(this, instanceId, "startActivityForResult: " + requestCode);
        super.startActivityForResult(intent, requestCode);

        if (!animateTransitions) {
            ActivitySdk5.overridePendingTransition(this, 0, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        DebugLog.logObject(this, instanceId, "onSaveInstanceState");

        // Dummy entry working around platform bug 19917 on API levels 11 to 16
        if (SdkVersion.sdkVersion >= Build.VERSION_CODES.HONEYCOMB && SdkVersion.sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        if (b) {
            applyFullScreen();
        }
    }

    public String getTrackingId() {
        return getResources().getString(StringRes.ga_trackingId);
    }

    /**
     * Creates at most one tracker per activity, under the activity's lock. It throws
     * IllegalStateException whenever analytics is disabled, even if a tracker was created earlier.
     */
    public final synchronized Tracker getTracker() {
        if (!Analytics.isEnabled()) {
            throw new IllegalStateException("disabled");
        }
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(getTrackingId());
            // A session ends after 300 seconds without hits.
            tracker.setSessionTimeout(300L);
            tracker.enableAutoActivityTracking(true);
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
        }
        return tracker;
    }

}
