/*
 * Forwards activity lifecycle events to registered LifecycleListener objects, but only after the
 * subclass calls markInitialised. Until then start, stop, pause and resume are withheld and only
 * logged when lifecycle logging is on. markInitialised then replays a single pause or resume that
 * matches the paused flag. Destroy reaches the listeners whether or not the activity was
 * initialised.
 */
package dk.lantevik.views;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.common.collect.Lists;

import app.game.DebugLog;
import app.game.LifecycleListener;
import app.game.SdkVersion;

import java.util.List;

public abstract class GameEventActivity extends GameActivity {

    private final List<LifecycleListener> listeners = Lists.newArrayList();
    public boolean initialised;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // This reset runs after super.onCreate, which is where setupGame runs, so markInitialised
        // must be called after onCreate returns; a call from setupGame is undone here.
        initialised = false;
        // On API 10 and up, a fixed landscape request is widened to sensor landscape, so either
        // landscape direction can be used.
        if (SdkVersion.sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Marks the activity as initialised so lifecycle events reach the listeners.
     * If the activity is already paused, the listeners are paused right away; if it is resumed,
     * they are resumed.
     */
    public final void markInitialised() {
        initialised = true;
        // onPause or onResume was skipped while uninitialised, so it is delivered here. This is not
        // done while finishing.
        if (paused && !isFinishing()) {
            // Each loop iterates over a copy, so a listener may add listeners during its callback
            // without disturbing the iteration.
            for (LifecycleListener listener : Lists.newArrayList(listeners)) {
                listener.onPause();
            }
        } else if (!isFinishing()) {
            for (LifecycleListener listener : Lists.newArrayList(listeners)) {
                listener.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (initialised) {
            for (LifecycleListener listener : Lists.newArrayList(listeners)) {
                listener.onPause();
            }
        } else if (DebugLog.logLifecycle) {
            DebugLog.error("FourPixels", "GameEventActivity.onPause - not yet initialised");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initialised) {
            for (LifecycleListener listener : Lists.newArrayList(listeners)) {
                listener.onResume();
            }
        } else if (DebugLog.logLifecycle) {
            DebugLog.warn("FourPixels", "GameEventActivity.onResume - not yet initialised");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (initialised) {
            for (LifecycleListener listener : Lists.newArrayList(listeners)) {
                listener.onStart();
            }
        } else if (DebugLog.logLifecycle) {
            DebugLog.error("FourPixels", "GameEventActivity.onStart - not yet initialised");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (initialised) {
            for (LifecycleListener listener : Lists.newArrayList(listeners)) {
                listener.onStop();
            }
        } else if (DebugLog.logLifecycle) {
            DebugLog.warn("FourPixels", "GameEventActivity.onStop - not yet initialised");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (LifecycleListener listener : Lists.newArrayList(listeners)) {
            listener.onDestroy();
        }
    }

    /**
     * Listeners are called in the order added. The same listener added twice is called twice.
     */
    public final void addListener(final LifecycleListener listener) {
        listeners.add(listener);
    }
}
