/*
 * Asks the game services client for the achievements intent and starts it for a result under the
 * caller's request code.
 */
package app.game;

import com.google.android.gms.games.Games;

/**
 * Opens the game-services achievements screen.
 */
public final class ShowAchievementsTask implements Runnable {
    final GameServicesHelper services;
    private final int requestCode;

    public ShowAchievementsTask(GameServicesHelper services, int requestCode) {
        this.services = services;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // The result reaches the activity's onActivityResult with this requestCode.
        services.activity.startActivityForResult(
                Games.Achievements.getAchievementsIntent(services.activity.getApiClient()), requestCode);
    }
}
