/*
 * Mirrors overall achievement progress onto Google Play Games achievements. unlockAll unlocks ids
 * from the start of a fixed ordered list, up to the average progress, then reveals the next id.
 * Engine.activity must be an AirControlActivity.
 */
package app.game;

import com.google.android.gms.games.Games;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol2.AirControlActivity;

public final class AchievementUnlocker {

    static {
        achievementIds = (new String[]{"CgkIiZSezqYeEAIQAQ", "CgkIiZSezqYeEAIQAg", "CgkIiZSezqYeEAIQAw", "CgkIiZSezqYeEAIQBA", "CgkIiZSezqYeEAIQBQ", "CgkIiZSezqYeEAIQCA", "CgkIiZSezqYeEAIQCQ", "CgkIiZSezqYeEAIQCg", "CgkIiZSezqYeEAIQCw", "CgkIiZSezqYeEAIQDA", "CgkIiZSezqYeEAIQDQ", "CgkIiZSezqYeEAIQDg", "CgkIiZSezqYeEAIQDw"});
    }
    private static final String achievementIds[];

    public static void unlockAll() {
        // The id list must be one shorter than rankDrawables; a mismatch throws before any call is
        // made.
        if (achievementIds.length != -1 + ScaledBitmapDefinitions.rankDrawables.length) {
            throw new RuntimeException((new StringBuilder("errrr: ")).append(achievementIds.length).append(" ").append(ScaledBitmapDefinitions.rankDrawables.length).toString());
        }
        // Truncated to a count: an average of 4.7 unlocks the first four ids and reveals the
        // fifth.
        int i = (int) Achievements.getAverageProgress();
        for (int j = 0; j < i; j++) {
            Games.Achievements.unlock(((AirControlActivity) Engine.activity).getApiClient(), achievementIds[j]);
        }

        // Show the next locked one
        if (i < achievementIds.length) {
            Games.Achievements.reveal(((AirControlActivity) Engine.activity).getApiClient(), achievementIds[i]);
        }
    }
}
