package app.game;

import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * Runs game-services tasks (achievements, leaderboards) for the activity once signed in.
 */
public final class GameServicesHelper {
    final AirControlActivity activity;
    private final ToggleListener signInListener;

    public GameServicesHelper(AirControlActivity activity, ToggleListener signInListener) {
        this.activity = activity;
        this.signInListener = signInListener;
    }

    /**
     * Runs the task now when signed in. Otherwise, if signInFirst is set, starts a sign-in and
     * runs the task after it succeeds; else the task is dropped.
     */
    public void execute(boolean signInFirst, Runnable task) {
        final boolean signedIn = activity.isSignedIn();
        // The listener hears the current state on every call, signed in or not.
        signInListener.onToggled(signedIn);
        if (signedIn) {
            task.run();
        } else if (signInFirst) {
            // Only one task waits for sign-in: a later call replaces this one.
            activity.pendingAction = task;
            activity.beginUserSignIn();
        }
    }
}
