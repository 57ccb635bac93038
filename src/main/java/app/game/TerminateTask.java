/*
 * Ends the lifecycle's current session by its sessionId, clears paused, flags a state change and
 * saves the lifecycle.
 */
package app.game;

final class TerminateTask extends AdTask {
    final AdManager controller;

    TerminateTask(AdManager c, AdManager m) {
        super(m);
        controller = c;
    }

    @Override
    final void run() {
        AdLifecycle l = manager.lifecycle;
        AdLog.debug.log("AdColony terminating");

        AdController.stateChanged = true;
        l.end(l.sessionId);
        l.paused = false;
        l.save();
    }
}
