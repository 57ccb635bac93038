package app.game;

import dk.lantevik.views.GameActivity;

/**
 * Runs a piece of code. If the activity is paused the execution will be queued
 * successively and executed as soon as the activity is resumed again.
 *
 */
public abstract class SafeRunnable implements Runnable {

    private boolean cancelled = false;

    private final GameActivity activity;

    public SafeRunnable(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Once the activity is finishing or the runnable is cancelled, it is dropped, even when it
        // comes off the pending queue.
        if (activity.isFinishing() || cancelled) {
            // Nothing to do any more
            return;
        }

        // While paused it adds itself to the activity's pending list instead of running, so
        // execute is only ever called on an unpaused activity.
        if (activity.paused) {
            // Run later
            GameActivity.getPendingRunnables(activity).add(this);
            return;
        }

        execute();
    }

    public abstract void execute();
}
