/*
 * Looks up the advertising id and the tracking-limit flag off the main thread, then publishes both
 * to AdDeviceInfo and sets AdStarter.idFetched.
 */
package app.game;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class AdvertisingIdTask extends AsyncTask
{

    String advertisingId;
    boolean limitAdTracking;
    Activity context;

    protected final Object doInBackground(Object aobj[])
    {
        return fetchAdvertisingId();
    }

    /**
     * Runs on the UI thread after the lookup and copies the fields even when the lookup failed, so
     * AdDeviceInfo then gets the constructor's id value and a false limit flag.
     */
    protected final void onPostExecute(Object obj)
    {
        AdDeviceInfo.advertisingId = advertisingId;
        AdDeviceInfo.limitTracking = limitAdTracking;
        AdStarter.idFetched = true;
    }

    AdvertisingIdTask(Activity parentContext)
    {
        advertisingId = "";
        context = parentContext;
    }

    /**
     * Always returns null, because the results travel through the fields; a missing Play services
     * class and any other exception are logged and leave the fields unchanged.
     */
    private Void fetchAdvertisingId()
    {
        AdvertisingIdClient.Info info;
        try
        {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        }
        catch (NoClassDefFoundError noclassdeffounderror)
        {
            AdLog.debug.print("Google Play Services SDK not installed! Collecting Android Id instead of Advertising Id.");
            return null;
        }
        catch (Exception exception)
        {
            AdLog.debug.print("Advertising Id not available! Collecting Android Id instead of Advertising Id.");
            exception.printStackTrace();
            return null;
        }
        advertisingId = info.getId();
        limitAdTracking = info.isLimitAdTrackingEnabled();
        return null;
    }
}
