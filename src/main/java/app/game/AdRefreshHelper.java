/*
 * Posts an ad request with showNow set to the engine's event handler, treated as an
 * AdBillingController, only while the feature flag is active.
 */
package app.game;

public final class AdRefreshHelper
{
    public static void postAdRefresh(final boolean refresh, final String eventName)
    {
        if (FeatureFlags.instance.isActive())
        {
            final AdBillingController active = (AdBillingController) Engine.eventHandler;
            active.post(new AdStateRunnable(refresh, active, true, eventName));
        }
    }
}
