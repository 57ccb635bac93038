/*
 * Chrome client for an AdColonyBrowser page that forwards load progress to the browser and asks
 * the user before a page may use location.
 */
package app.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jirbo.adcolony.AdColonyBrowser;

public final class BrowserChromeClient extends WebChromeClient
{

    final AdColonyBrowser adcolonybrowser;

    public BrowserChromeClient(AdColonyBrowser a)
    {
        super();
        adcolonybrowser = a;
    }

    public final void onProgressChanged(WebView webview, int i)
    {
        // WebView reports progress from 0 to 100, and it is multiplied by 1000 before being passed
        // on, so 45 becomes 45000.
        adcolonybrowser.setProgress(i * 1000);
    }

    /**
     * Shows a dialog naming the requesting origin. OK grants access, while Cancel and cancelling
     * the dialog both deny it. The final false argument tells WebView not to remember the choice.
     */
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
    {
        new AlertDialog.Builder(adcolonybrowser)
            .setMessage(origin + " would like to use your location.")
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    callback.invoke(origin, true, false);
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    callback.invoke(origin, false, false);
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                public void onCancel(DialogInterface dialog)
                {
                    callback.invoke(origin, false, false);
                }
            })
            .show();
    }

}
