/*
 * Maps each AchievementSubType ordinal to case number 1, 2 or 3, so switches stay correct whatever
 * the enum's declaration order. The table is sized from values(), and unset slots stay 0.
 */
package app.game;

import dk.lantevik.aircontrol.achievements.Achievements.AchievementSubType;

public final class AchievementSubTypeSwitchMap {
    // Ordinal lookup table for switches over AchievementSubType
    public static final int[] $SwitchMap$dk$lantevik$aircontrol$achievements$Achievements$AchievementSubType;

    static {
        $SwitchMap$dk$lantevik$aircontrol$achievements$Achievements$AchievementSubType = new int[AchievementSubType.values().length];
        // Each entry is set in its own try, so a constant missing at run time leaves only its slot
        // at 0 instead of stopping initialization.
        try {
            $SwitchMap$dk$lantevik$aircontrol$achievements$Achievements$AchievementSubType[AchievementSubType.Global.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$dk$lantevik$aircontrol$achievements$Achievements$AchievementSubType[AchievementSubType.Highscore.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$dk$lantevik$aircontrol$achievements$Achievements$AchievementSubType[AchievementSubType.Streak.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
