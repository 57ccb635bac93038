package app.game;

import android.app.Activity;

/**
 * Runs on the GL thread: waits at least minMillis and then until the online properties have
 * loaded, but no longer than maxMillis, and then runs the callback on the UI thread.
 */
public final class DelayedTask implements Runnable {
    private static final int STEP_MILLIS = 100;
    private final Activity activity;
    private final int minMillis;
    private final int maxMillis;
    private final Runnable callback;

    public DelayedTask(Activity activity, int minMillis, int maxMillis, Runnable callback) {
        this.activity = activity;
        this.minMillis = minMillis;
        this.maxMillis = maxMillis;
        this.callback = callback;
    }

    @Override
    public void run() {
        // time is counted in sleeps, so it does not depend on a clock
        for (int waited = 0; waited < maxMillis
                && (waited < minMillis || !OnlineProperties.instance.isFinishedLoading()); waited += STEP_MILLIS) {
            // Waiting goes in 100 ms steps and can overshoot maxMillis by less than one step; with
            // a max of 250, it sleeps 300.
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting, but the callback still runs.
                Thread.currentThread().interrupt();
                break;
            }
        }
        activity.runOnUiThread(callback);
    }
}
