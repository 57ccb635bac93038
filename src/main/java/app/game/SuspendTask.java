/*
 * Marks the lifecycle as paused and records the suspend time. It logs a warning when no resume
 * came first, flags a state change, then saves the lifecycle. AdManager.pause creates it.
 */
package app.game;

final class SuspendTask extends AdTask {
    final AdManager controller;

    SuspendTask(AdManager c, AdManager m) {
        super(m);
        controller = c;
    }

    @Override
    final void run() {
        AdLifecycle l = manager.lifecycle;
        AdLog.debug.log("AdColony suspending");

        AdController.stateChanged = true;
        if(!l.resumed) {
            AdLog.warning.log("AdColony.onPause() called without initial call to onResume().");
        }
        l.resumed = false;
        l.paused = true;
        l.suspendedAt = AdUtil.currentTime();

        l.save();
    }
}
