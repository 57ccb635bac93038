/*
 * Adapts an ActivityCallbacks object to Application.ActivityLifecycleCallbacks so that it can be
 * registered with an Application; each of the seven events goes unchanged to the delegate.
 */
package app.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * The registry whose callbacks set holds this forwarder once LifecycleRegistrar has registered
     * it.
     */
    final LifecycleRegistry registry;
    /**
     * Receives every lifecycle event with the same activity and bundle arguments; the forwarder
     * adds no filtering or reordering of its own.
     */
    final ActivityCallbacks delegate;

    LifecycleForwarder(LifecycleRegistry registry, ActivityCallbacks delegate) {
        this.registry = registry;
        this.delegate = delegate;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        delegate.onActivityCreated(activity, bundle);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        delegate.onActivityStarted(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        delegate.onActivityResumed(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        delegate.onActivityPaused(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        delegate.onActivityStopped(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        delegate.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        delegate.onActivityDestroyed(activity);
    }
}
