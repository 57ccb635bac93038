/*
 * Builds the weighted choice of Admob interstitial formats for an ad set and leaves onStart and
 * onClosed to subclasses. Each entry's tag gets the AdTimers suffix for the simple and delayed
 * modes.
 */
package app.game;

import android.app.Activity;

import dk.lantevik.ads.AdSet;

public abstract class AdmobAdProviderBase implements InterstitialAdProvider
{
    public AdmobAdProviderBase(final Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public WeightedChooser<InterstitialAd2> getAds(final AdSet adSet, final boolean simple, final boolean
        delayedShow)
    {
        final WeightedChooser<InterstitialAd2> chooser = new WeightedChooser<InterstitialAd2>(adSet);
        final String simpleTag = AdTimers.buildSimpleTag(simple, delayedShow);
        // The interstitial adapter is added only when multiple interstitials are configured, one
        // is already loaded, or simple mode is on.
        if (AdConfig.getConfigBoolean(adSet, "admobMultInt")
            || AdManager2.instance.getAdmobInterstitial().isLoaded() || simple)
        {
            chooser.add(new AdmobInterstitialAdapter(AdManager2.instance.getAdmobInterstitial(), adSet), "iadmobInt"
                + simpleTag, 1);
        }

        // The large ad always gets an entry, with weight 3 normally but 0 in simple mode, against
        // weight 1 for the interstitial.
        chooser.add(
            new LargeAdAdapter(AdManager2.instance.getLargeAd(), activity, adSet), "iadmobSqr"
                + simpleTag,
            simple ? 0 : 3);
        return chooser;
    }

    final private Activity activity;
}
