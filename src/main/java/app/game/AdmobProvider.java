/*
 * Connects the interstitial provider callbacks to the billing controller: onStart rechecks ad
 * state, and onClosed marks an ad as available.
 */
package app.game;

public final class AdmobProvider extends AdmobAdProviderBase
{
    public AdmobProvider(final AdBillingController parent)
    {
        super(parent.activity);
        this.parent = parent;
    }

    @Override
    public void onStart()
    {
        parent.checkAdState();
    }

    @Override
    public void onClosed()
    {
        parent.adAvailable = true;
    }

    final private AdBillingController parent;
}
