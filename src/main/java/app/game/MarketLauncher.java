/*
 * Opens a store page for this app by building a URL and viewing it on the UI thread.
 */
package app.game;

import android.app.Activity;

public final class MarketLauncher
{
    public static void openMarketPage(final Activity activity) {
        // The URL is a string resource prefix followed by the Java package of the activity's
        // class.
        openUrlOnUiThread(activity, activity.getResources().getString(StringRes.market_url_prefix) + activity.getClass().getPackage().getName());
    }
    
    public static void openUrlOnUiThread(final Activity activity, final String url) {
        activity.runOnUiThread(new UrlOpener(url, activity));
    }
}
