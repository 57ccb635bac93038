/*
 * Disconnects the billing wrapper if the activity has stopped by the time the task runs.
 */
package app.game;

final class PauseCheckTask implements Runnable {
    final GoogleBillingWrapper owner;

    PauseCheckTask(GoogleBillingWrapper googleBillingWrapper) {
        this.owner = googleBillingWrapper;
    }

    @Override
    public final void run() {
        if (this.owner.activity.stopped) {
            this.owner.disconnect();
        }
    }
}
