package app.game;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * <p>
 * A convenience class to extract the boilerplate of registering
 * {@link android.app.Application.ActivityLifecycleCallbacks}.</p>
 * <p>Supports api level 14+. On older platforms, {@link #registerCallbacks(ActivityCallbacks)}
 * returns false and the callbacks receive no updates.</p>
 */
public final class LifecycleRegistrar {
    public LifecycleRegistry registry;
    private final Application application;

    public LifecycleRegistrar(Context context) {
        // Keeps the application context so registrations are not tied to one activity; the cast
        // requires getApplicationContext to return an Application.
        this.application = (Application) context.getApplicationContext();
        // Below API 14 registry stays null, which makes registerCallbacks return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.registry = new LifecycleRegistry(application);
        }
    }

    public final boolean registerCallbacks(ActivityCallbacks callbacks) {

        final boolean supported;

        if (registry != null && registry.application != null) {
            // Each call wraps the callbacks in a new forwarder, so registering the same object
            // twice delivers every event twice. The forwarder is also kept in registry.callbacks.
            LifecycleForwarder forwarder = new LifecycleForwarder(registry, callbacks);
            registry.application.registerActivityLifecycleCallbacks(forwarder);
            registry.callbacks.add(forwarder);
            supported = true;
        } else {
            supported = false;
        }

        return supported;

    }

}
