/*
 * Runnable that views a URL with an ACTION_VIEW intent on the activity. Any launch failure is
 * reported to ExceptionHandler instead of being thrown.
 */
package app.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

final class UrlOpener implements Runnable
{
    final String url;
    final Activity activity;
    
    UrlOpener(final String url, final Activity activity) {
        this.url = url;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (DebugLog.logUrlOpening) new StringBuilder("Opening URL: ").append(this.url);
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        try {
            this.activity.startActivity(intent);
        }
        catch (Exception ex) {
            // The report includes the URL, the intent and whether the activity is finishing, with
            // the original exception as cause. A device with no app able to view the URL ends up
            // here, for example.
            ExceptionHandler.handleCaughtException(new RuntimeException("Error occured going to url: " + this.url + ", intent=" + intent + ", activity finishing " + ((this.activity != null) ? Boolean.valueOf(this.activity.isFinishing()) : "null"), ex));
        }
    }
}
