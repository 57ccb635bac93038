/*
 * Records a finished game's level as the map's best and posts it to the leaderboard when signed in
 * outside debug mode. It returns a total built from the alert tracker's per-level multipliers.
 */
package app.game;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.glgui.UiEventCode;

public final class ScoreReporter {

    /**
     * Submits the score and returns the rounded-up sum of the values below gameLevel.
     */
    public static int submitScore(final MapMetaData mapData, final int gameLevel) {
        float alerts = 0;
        for (int i = 0; i < gameLevel; i++) {
            alerts += GameContext2.alertTracker.scoreMultiplierFor(i);
        }

        // Example: multipliers 1.0 and 1.5 for gameLevel 2 sum to 2.5, giving 3; gameLevel 0 gives
        // 0.
        final int total = (int) Math.ceil(alerts);

        Achievements.updateBestLevel(mapData, new MaskedInt(gameLevel));

        if (!DeviceInfo.instance.debug && Engine.signedIn) {

            final AchievementMessage msg = new AchievementMessage();
            msg.id = gameLevel;
            msg.label = mapData.signature;
            Engine.eventHandler.postEvent(UiEventCode.SUBMIT_SCORE_TO_GOOGLE_LEADERBOARD, msg);
        }

        return total;
    }

}
