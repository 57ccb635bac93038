/*
 * Starts ad setup and answers availability queries using state kept in fields read through the
 * AdController class. configure starts a background AdvertisingIdTask, clears shared lists, and
 * configures AdController.manager unless a recent call still holds the two-minute lock. It then
 * records every requested zone id as false. hasLoadedAd and isAdAvailable only read the manager's
 * zone filter, and they return false whenever any link from the manager down to the filter is
 * null.
 */
package app.game;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import java.util.HashMap;

public final class AdStarter
{
    /**
     * Cleared at the start of each configure call and set back to true by AdvertisingIdTask once
     * its result is posted.
     */
    static boolean idFetched;
    boolean enabled = false;
    public static void configure(Activity activity, String options, String appId, String... zoneIds)
    {
        idFetched = false;
        // From API 11 the task goes to the shared thread pool, so it runs alongside other
        // AsyncTasks; older devices use plain execute.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            new AdvertisingIdTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
        } else
        {
            new AdvertisingIdTask(activity).execute(new Void[] {});
        }
        AdController.nativeAdViews.clear();
        Handler handler = new Handler();
        AdFlagResetTask adflagresettask = new AdFlagResetTask();
        // Manager setup runs only when no configure happened in the last two minutes or
        // reconfiguring is allowed; a disabled controller returns here and skips the zone reset
        // below.
        if(!AdController.recentlyConfigured || AdController.allowReconfigure)
        {
            if(AdController.disabled)
            {
                return;
            }
            AdController.setActivity(activity);
            AdController.manager.configure(options, appId, zoneIds);
            AdController.configured = true;
            AdController.recentlyConfigured = true;
            // Releases the configure lock after two minutes
            handler.postDelayed(adflagresettask, 0x1d4c0L);
        }
        if(AdController.currentInstance == null)
        {
            AdController.instanceMissing = true;
        }
        // These lists are cleared and zoneStates is replaced on every call that gets this far,
        // even when the lock skipped manager setup.
        AdController.pendingItems.clear();
        AdController.completedItems.clear();
        AdController.zoneStates = new HashMap();
        // Registers every requested zone id with a state of false.
        for(int i = 0; i < zoneIds.length; i++)
        {
            AdController.zoneStates.put(zoneIds[i], Boolean.valueOf(false));
        }
    }

    /**
     * Walks the filter's zones in index order and returns true at the first ready zone whose id
     * equals zoneId; isReady is always passed false.
     */
    public static boolean hasLoadedAd(String zoneId)
    {
        boolean result = false;
        if (AdController.manager != null && AdController.manager.zones != null && AdController.manager.zones.config != null && AdController.manager.zones.config.zoneFilter != null)
        {
            AdSession session = AdController.manager.zones;
            int i;
            boolean flag;
            i = 0;
            flag = false;
            while(i < session.config.zoneFilter.zones.size()) 
            {
                AdZoneEntry adzoneentry = session.config.zoneFilter.getZone(i);
                if(adzoneentry.isReady(flag))
                {
                    if(adzoneentry.id.equals(zoneId)) { return true; }

                }
                i++;
            }
        }
        return result;
    }

    /**
     * findZone is called again on every loop step; for ads [inactive, active] the loop returns
     * true at i = 1.
     */
    public static boolean isAdAvailable(String zoneId)
    {
        boolean result = false;
        if (AdController.manager != null && AdController.manager.zones != null && AdController.manager.zones.config != null && AdController.manager.zones.config.zoneFilter != null && AdController.manager.zones.config.zoneFilter.findZone(zoneId) != null && AdController.manager.zones.config.zoneFilter.findZone(zoneId).ads != null && AdController.manager.zones.config.zoneFilter.findZone(zoneId).ads.list != null)
        {
            int i = 0;
            while (i < AdController.manager.zones.config.zoneFilter.findZone(zoneId).ads.list.size())
            {
                if (AdController.manager.zones.config.zoneFilter.findZone(zoneId).ads.get(i).state.active) { return true; }
                i++;
            }
        }
        return result;
    }
}
