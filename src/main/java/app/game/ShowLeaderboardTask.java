/*
 * Builds the leaderboard intent for one id from the activity's API client and starts it, so the
 * result comes back under the given request code.
 */
package app.game;

import com.google.android.gms.games.Games;

/**
 * Opens the game-services screen of one leaderboard.
 */
public final class ShowLeaderboardTask implements Runnable {
    final GameServicesHelper services;
    private final String leaderboardId;
    private final int requestCode;

    public ShowLeaderboardTask(GameServicesHelper services, String leaderboardId, int requestCode) {
        this.services = services;
        this.leaderboardId = leaderboardId;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // The API client is fetched when the task runs, not when it is built.
        services.activity.startActivityForResult(
                Games.Leaderboards.getLeaderboardIntent(services.activity.getApiClient(), leaderboardId), requestCode);
    }
}
