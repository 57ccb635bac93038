/*
 * A deferred ad request posted to an AdBillingController; when it runs, it calls requestAd with
 * the stored flags.
 */
package app.game;

final class AdStateRunnable implements Runnable
{
    AdStateRunnable(final boolean startShopping, final AdBillingController host,
        final boolean showNow, final String eventName)
    {
        this.force = startShopping;
        this.host = host;
        this.showNow = showNow;
        this.eventName = eventName;
    }

    @Override
    public void run()
    {
        // A forced request is dropped while the ad host's handler is busy; unforced requests
        // always go through.
        if (!force || !AdBillingController.getAdHost().handler.isBusy())
        {
            host.requestAd(force, showNow, eventName);
        }
    }

    final boolean force;
    final AdBillingController host;
    final boolean showNow;
    final String eventName;
}
