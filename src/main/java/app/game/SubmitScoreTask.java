/*
 * Submits one score to one leaderboard through the activity's game services API client when run.
 */
package app.game;

import com.google.android.gms.games.Games;

/**
 * Posts a score to one leaderboard.
 */
public final class SubmitScoreTask implements Runnable {
    final GameServicesHelper services;
    private final String leaderboardId;
    private final int score;

    public SubmitScoreTask(GameServicesHelper services, String leaderboardId, int score) {
        this.services = services;
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public void run() {
        // The call returns nothing, so no success or failure reaches this task.
        Games.Leaderboards.submitScore(services.activity.getApiClient(), leaderboardId, score);
    }
}
