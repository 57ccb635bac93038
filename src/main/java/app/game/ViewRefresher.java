/*
 * Runs on the UI thread after FocusWaiter sees focus, invalidating the native ad views that belong
 * to the current activity so that they redraw.
 */
package app.game;

import com.jirbo.adcolony.AdColonyNativeAdView;

final class ViewRefresher implements Runnable
{
    final FocusWaiter owner;
    ViewRefresher(FocusWaiter owner1)
    {
        owner = owner1;
    }

    public final void run()
    {
        for(int i = 0; i < AdController.nativeAdViews.size(); i++)
        {
            AdColonyNativeAdView adcolonynativeadview = AdController.nativeAdViews.get(i);
            // Skips null slots, views whose a is not AdController.getActivity(), and views with m
            // set; for each remaining view it clears r, and B.a when B exists, before
            // invalidating.
            if(adcolonynativeadview != null && AdController.getActivity() == adcolonynativeadview.a && !adcolonynativeadview.m)
            {
                adcolonynativeadview.r = false;
                adcolonynativeadview.invalidate();
                if(adcolonynativeadview.B != null)
                {
                    adcolonynativeadview.B.a = false;
                    adcolonynativeadview.B.invalidate();
                }
            }
        }

    }
}
