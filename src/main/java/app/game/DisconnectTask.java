package app.game;

import dk.lantevik.gameservices.basegameutils.BaseGameActivity;

/**
 * Disconnects the activity's game services client (posted with a delay from onStop).
 */
public final class DisconnectTask implements Runnable {
    private final BaseGameActivity activity;

    public DisconnectTask(BaseGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GameHelper helper = activity.gameHelper;
        // Cleared first so the helper is not left marked as connecting once it has disconnected.
        helper.connecting = false;
        helper.apiClient.disconnect();
    }
}
