/*
 * Ad task that marks the ad lifecycle resumed, flags a state change and saves the lifecycle.
 */
package app.game;

final class ResumeTask extends AdTask {
	final AdManager controller;

	ResumeTask(AdManager c, AdManager m) {
		super(m);
		controller = c;
	}

	@Override
	final void run() {
		AdLifecycle l = manager.lifecycle;
		AdLog.debug.log("AdColony resuming");
		AdController.stateChanged = true;
		l.resumed = true;
		l.paused = false;
		l.save();
	}
}
