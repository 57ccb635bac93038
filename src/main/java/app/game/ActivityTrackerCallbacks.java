/*
 * Passes each created, started or resumed activity to tracker.track; other lifecycle events are
 * not overridden here.
 */
package app.game;

import android.app.Activity;
import android.os.Bundle;

final class ActivityTrackerCallbacks extends ActivityCallbacks {
    final CrashReportSetup tracker;

    ActivityTrackerCallbacks(CrashReportSetup tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // A newly launched activity goes through all three events, so track receives it three
        // times.
        tracker.track(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        tracker.track(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        tracker.track(activity);
    }
}
