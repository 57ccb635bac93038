/*
 * Adapts the Admob interstitial controller to the InterstitialAd2 interface used by the weighted
 * chooser, reading and changing the controller's package-private state.
 */
package app.game;

import dk.lantevik.ads.AdSet;

public final class AdmobInterstitialAdapter implements InterstitialAd2
{
    public AdmobInterstitialAdapter(final AdmobInterstitialController interstitial, final AdSet adSet)
    {
        this.interstitial = interstitial;
        this.adSet = adSet;
    }


    @Override
    public boolean isReady()
    {
        return interstitial.isLoaded();
    }

    /**
     * Treated as loading while no ad is loaded and the last request has not failed.
     */
    @Override
    public boolean isLoading()
    {
        if (!interstitial.isLoaded())
        {
            if (DebugLog.flagQ)
            {
                Boolean.valueOf(interstitial.failed);
            }
            if (!interstitial.failed)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void show(final boolean delayed, final boolean ready, final String eventName)
    {
        // The event name joins the timer tag, the set's submit name and the caller's name; a delay
        // is logged only when the show is delayed and timers are enabled.
        final String evtName = AdTimers.buildTag(delayed, ready, eventName)
            + adSet.submitEventName + eventName;
        interstitial.show(evtName, delayed && AdTimers.enabled);
    }

    @Override
    public void release()
    {
        final boolean loaded = interstitial.interstitial.isLoaded();
        if (DebugLog.flagQ)
        {
            new StringBuilder().append(loaded).append(", isFailed=");
            Boolean.valueOf(interstitial.failed);
        }
        // Reloads only after a failed load, and only in multi-interstitial mode or while the
        // first, pending ad has not arrived; pending is cleared first, so outside multi mode a
        // second failure is not retried.
        if (!loaded && interstitial.failed
            && (AdConfig.getConfigBoolean(interstitial.adSet, "admobMultInt") || interstitial.pending))
        {
            interstitial.pending = false;
            interstitial.load(interstitial.activity, interstitial.adSet);
        }
    }

    @Override
    public String toString()
    {
        return "AdmobInt";
    }

    final private AdmobInterstitialController interstitial;
    final private AdSet adSet;
}
