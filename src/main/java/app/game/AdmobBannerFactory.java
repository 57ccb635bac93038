/*
 * Builds the banner chooser for a container. Every path adds a new Admob controller at weight 1,
 * and only non-kids factories given a size other than LARGE_RECT also add an own-ad banner at
 * weight 0.
 */
package app.game;

import android.view.ViewGroup;

import dk.lantevik.ads.AdSet;
import dk.lantevik.ads.AdSize;
import dk.lantevik.views.GameEventActivity;

public final class AdmobBannerFactory implements ChooserFactory
{
    /**
     * The factory's kidsMode decides whether the own-ad entry is added, while each call's
     * requestKidsMode is passed to the controller to choose the kids ad unit.
     */
    public AdmobBannerFactory(final GameEventActivity activity, final boolean kidsMode)
    {
        this.activity = activity;
        this.kidsMode = kidsMode;
    }

    @Override
    public WeightedChooser<AdHandle> createChooser(
        final ViewGroup container, final AdSet adSet, final AdSize adSize, final boolean requestKidsMode, final String eventSuffix)
    {
        final WeightedChooser<AdHandle> chooser = new WeightedChooser<AdHandle>(adSet);
        if (adSize != AdSize.LARGE_RECT)
        {
            if (!kidsMode)
            {
                // Each call constructs a new controller, which immediately starts loading and
                // registers with the activity.
                chooser.add(new AdmobBannerController(activity, container, adSet, adSize, requestKidsMode, eventSuffix), "admob", 1);
                chooser.add(new OwnAdBanner(container), "own", 0);
            }
            else
            {
                chooser.add(new AdmobBannerController(activity, container, adSet, adSize, requestKidsMode, eventSuffix), "admob", 1);
            }
        }
        else
        {
            chooser.add(new AdmobBannerController(activity, container, adSet, adSize, requestKidsMode, eventSuffix), "admob", 1);
        }
        return chooser;
    }

    final private GameEventActivity activity;
    final private boolean kidsMode;
}
