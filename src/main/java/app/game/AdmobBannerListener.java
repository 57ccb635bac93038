/*
 * Handles Admob banner callbacks on the UI thread by writing the results into the controller's
 * fields. It logs receive, show and click events, updates loaded and failed, and tells the
 * controller's AdGroupListener that an ad opened or closed.
 */
package app.game;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class AdmobBannerListener extends AdListener
{
    public AdmobBannerListener(final AdmobBannerController adController)
    {
        this.adController = adController;
    }


    @Override
    public void onAdLoaded()
    {
        ThreadUtils.checkUiThread();
        if (DebugLog.flagR)
        {
            Boolean.valueOf(adController.kidsMode);
        }
        // The receive event uses the constructor's suffix rather than eventName, which stays null
        // until show() first runs.
        adController.events.add(new EventEntry(EventLogger.getGameNameTitle() + "Ad" + adController.eventSuffix
            + adController.adSet.submitEventName + "_Rcv", 1));
        // When the banner is already visible, this logs the show event that show() left out
        // because no ad had loaded yet.
        if (adController.visible2)
        {
            adController.events.add(new EventEntry(EventLogger.getGameNameTitle() + "Ad" + adController.eventName
                + "_Shw", 1));
            adController.showLogged = true;
            if (DebugLog.flagR)
            {
                DebugLog.warn("FourPixels", "AdmobAdController hack show again");
            }
            // isReady reads loaded, which is still false on a first load at this point, so the
            // view's visibility is toggled off and on again.
            if (!adController.isReady())
            {
                adController.adView.setVisibility(View.GONE);
                adController.adView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // While hidden, the flag is cleared so that the next show() logs a show event for this
            // new ad.
            adController.showLogged = false;
        }
        adController.updateTimestamp();
        // Without a callback, loaded is never set, so isReady stays false.
        if (adController.callback != null)
        {
            if (DebugLog.flagQ)
            {
                Boolean.valueOf(adController.kidsMode);
            }
            notifyLoaded();
        }
    }

    /**
     * Marks the controller loaded and not failed, then reports it as opened; callers first check
     * that the callback is not null.
     */
    private void notifyLoaded()
    {
        adController.loaded = true;
        adController.failed = false;
        adController.callback.onOpened();
    }

    @Override
    public void onAdFailedToLoad(final int errorCode)
    {
        ThreadUtils.checkUiThread();
        if (DebugLog.flagR || DeviceInfo.instance.debug)
        {
            DebugLog.warnQuad("FourPixels", "Admob Failed to load with error "
                + ConstantNameFinder.findConstantName(AdRequest.class, "ERROR_CODE", errorCode, "NA") + "("
                + errorCode + "), " + adController.kidsMode, ",", adController.size, ": admobListener.onFailedToReceiveAd - isReady=false");
        }
        if (adController.callback != null)
        {
            if (DebugLog.flagQ)
            {
                DebugLog.errorSixArgs("FourPixels", "AdmobAdController.onFailedToReceiveAd", "(", adController.kidsMode, ",", adController.size,
                    ")");
            }
            // A failed refresh after an earlier success still reports as loaded, so the previous
            // ad keeps counting as ready; only a failure with nothing loaded reports closed.
            if (adController.loaded)
            {
                notifyLoaded();
            }
            else
            {
                adController.loaded = false;
                adController.failed = true;
                adController.callback.onClosedAd();
            }
        }
    }

    @Override
    public void onAdOpened()
    {
        ThreadUtils.checkUiThread();
        if (DebugLog.flagR)
        {
            Boolean.valueOf(adController.kidsMode);
        }
        adController.events.add(new EventEntry(EventLogger.getGameNameTitle() + "Ad" + adController.eventName + "_Clk",
            1));
        // A click lowers the submit delay to 5 and flushes at once, since a limit of 0 sends any
        // queued event.
        adController.eventDelay = 5;
        adController.flushEvents(0);
        if (adController.clickListener != null)
        {
            // The click listener receives a null view.
            adController.clickListener.onClick(null);
        }
    }

    @Override
    public void onAdClosed()
    {
        ThreadUtils.checkUiThread();
        if (DebugLog.flagR)
        {
            Boolean.valueOf(adController.kidsMode);
        }
    }

    @Override
    public void onAdLeftApplication()
    {
        ThreadUtils.checkUiThread();
        if (DebugLog.flagR)
        {
            Boolean.valueOf(adController.kidsMode);
        }
    }

    final AdmobBannerController adController;
}
