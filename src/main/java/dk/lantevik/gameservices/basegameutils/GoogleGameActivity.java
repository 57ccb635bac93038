/*
 * Holds one action that runs after the next successful sign-in and is dropped if sign-in fails.
 */
package dk.lantevik.gameservices.basegameutils;

public abstract class GoogleGameActivity extends BaseGameActivity {
    public GoogleGameActivity(int clientsMask) {
        super(clientsMask);
    }

    public Runnable pendingAction;

    @Override
    public void onSignInFailed() {
        pendingAction = null;
    }

    @Override
    public void onSignInSucceeded() {
        if (pendingAction != null) {
            // The action runs at most once and is then cleared.
            pendingAction.run();
            pendingAction = null;
        }
    }
}
