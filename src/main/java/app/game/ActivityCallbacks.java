package app.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity lifecycle events, registered through LifecycleRegistrar; every event is ignored unless
 * a subclass overrides it.
 */
public abstract class ActivityCallbacks {

    /**
     * The bundle holds previously saved state, or null when the activity is created fresh.
     */
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    /**
     * The bundle is the one to write state into before the activity may be destroyed.
     */
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
