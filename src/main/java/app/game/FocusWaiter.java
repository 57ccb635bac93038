/*
 * Waits until an activity gains window focus, then posts a ViewRefresher to that activity's UI
 * thread.
 */
package app.game;

import android.app.Activity;

public final class FocusWaiter implements Runnable
{
    final Activity activity;
    public FocusWaiter(Activity activity1)
    {
        activity = activity1;
    }

    /**
     * Polls every 50 ms and ignores interruption, so it blocks its thread until focus arrives; run
     * on the UI thread, it would stall that thread.
     */
    public final void run()
    {
        while (!activity.hasWindowFocus())
        {
            try
            {
                Thread.sleep(50L);
            }
            catch (Exception exception) { }
        }
        activity.runOnUiThread(new ViewRefresher(this));
    }
}
