/*
 * Passes interstitial load callbacks on to the controller. A load logs a receive event and, for
 * the first ad, calls the provider's onStart; a failure sets the failed flag; leaving the app logs
 * a click with the recorded delay.
 */
package app.game;

import com.google.android.gms.ads.AdListener;

public final class AdmobInterstitialListener extends AdListener
{
    public AdmobInterstitialListener(final AdmobInterstitialController controller)
    {
        this.controller = controller;
    }


    @Override
    public void onAdLoaded()
    {
        EventLogger.INSTANCE.logEvent(EventLogger.getGameNameTitle() + "AdIntAdmob"
            + (controller.pending ? "A" : "M") + controller.adSet.submitEventName + "_Rcv", 50);
        if (controller.pending)
        {
            controller.adCallbacks.onStart();
        }
    }

    @Override
    public void onAdFailedToLoad(final int errorCode)
    {
        if (DebugLog.flagR)
        {
            Integer.valueOf(errorCode);
        }
        controller.failed = true;
    }

    @Override
    public void onAdOpened()
    {
    }

    @Override
    public void onAdClosed()
    {
    }

    @Override
    public void onAdLeftApplication()
    {
        EventLogger.INSTANCE.logEvent(new EventEntry(EventLogger.getGameNameTitle() + "AdIntAdmob"
            + controller.eventName + "_Clk", 1, controller.loggedDuration), controller.loggedDuration != -1 ? 1 : 5);
    }

    final AdmobInterstitialController controller;
}
