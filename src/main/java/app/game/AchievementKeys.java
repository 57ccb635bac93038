/*
 * Builds string keys for achievements from a total level, a map's unique id and name, or a level
 * plus subtype, padding numbers to width 4 or 2 with EventLogger.padNumber.
 */
package app.game;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;

public final class AchievementKeys {

    public static String totalLevelKey(int level) {
        return "AchTotalLvl" + EventLogger.padNumber(level, 4);
    }

    public static String mapKey(MapMetaData data) {
        return EventLogger.padNumber(data.uniqueId, 2) + "_" + data.name;
    }

    public static String subTypeKey(MaskedInt level, Achievements.AchievementSubType subType) {
        return EventLogger.padNumber(level.getValue(), 4) + "_" + subType.name();
    }
}
