/*
 * Keeps the Application that lifecycle callbacks are registered on, together with a HashSet of
 * those callbacks.
 */
package app.game;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

public final class LifecycleRegistry {
    public final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<Application.ActivityLifecycleCallbacks>();
    public final Application application;

    LifecycleRegistry(Application application) {
        this.application = application;
    }
}
