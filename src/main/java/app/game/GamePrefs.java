/*
 * Holds the shared preference keys for settings, counters, coins, scores, achievement progress and
 * map unlocks. Each key is built by one of CloudPrefKey's factories (notInCloudKey, sumIntKey,
 * sumObjectKey, latestKey, maxKey) from a name and, where given, a default and a value class.
 * Per-map and per-alert-type variants are made at the point of use with withSuffix, which appends
 * a map uniqueId or an alert type ordinal as a string. updateGreatestScores copies each map's
 * local all-time best into its high-score key whenever that value is larger.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.views.GameActivity;

public final class GamePrefs {

    /**
     * This is the same key object as GameActivity.fullScreenPref, so reads and writes through
     * either name reach one preference.
     */
    public static final CloudPrefKey<Boolean> gameActivityPref = GameActivity.fullScreenPref;

    public static final CloudPrefKey<Boolean> rateGamePref = CloudPrefKey.notInCloudKey("rateGame",
            false, Boolean.class);

    public static final CloudPrefKey<Integer> rateGameCountPref = CloudPrefKey.notInCloudKey(
            "rateGameCnt", 0, Integer.class);

    /**
     * Unlike the other keys here, this field and timePlayedSecPref are not final and can be
     * reassigned at run time.
     */
    public static CloudPrefKey<Boolean> cldMigratedPref =
            CloudPrefKey.notInCloudKey("CldMigr", false, Boolean.class);

    public static CloudPrefKey<Integer> timePlayedSecPref =
            CloudPrefKey.sumIntKey("timePlayedSec");

    public static final CloudPrefKey<Integer> iaPlayedPref =
            CloudPrefKey.sumIntKey("iaplayed");

    public static final CloudPrefKey<Boolean> startFastForwardPref =
            CloudPrefKey.latestKey("StrtFfw", false, Boolean.class);

    /**
     * The only Boolean setting here that defaults to true.
     */
    public static final CloudPrefKey<Boolean> planeShadowsPref =
            CloudPrefKey.latestKey("PlnShadows", true, Boolean.class);

    public static final CloudPrefKey<Boolean> alertScreenShownPref =
            CloudPrefKey.maxKey("AlrtScreenShownBfr", false, Boolean.class);

    public static final CloudPrefKey<Integer> timesHelpShownPref =
            CloudPrefKey.sumIntKey("timesHelpShown");

    public static final CloudPrefKey<Integer> timesHdHelpShownPref =
            CloudPrefKey.sumIntKey("timesHDHelpShown");

    /**
     * Built by sumObjectKey with a name only, like achPrgGlobalPref and numAlertsPref, while the
     * maxKey and latestKey keys pass an explicit default and class.
     */
    public static final CloudPrefKey<MaskedInt> coinInventoryPref =
            CloudPrefKey.sumObjectKey("coinInventory");

    public static final CloudPrefKey<Boolean> dbSntpOkPref =
            CloudPrefKey.notInCloudKey("dbSntpOk", false, Boolean.class);

    public static final CloudPrefKey<MaskedLong> lastDayPlayedPref =
            CloudPrefKey.maxKey("lastDayPlayed", MaskedLong.ZERO, MaskedLong.class);

    public static final CloudPrefKey<MaskedInt> daysInARowPref =
            CloudPrefKey.latestKey("daysInARow", MaskedInt.ZERO, MaskedInt.class);

    /**
     * Suffixed with a map's uniqueId, as updateGreatestScores does, to give one high score per
     * map.
     */
    public static final CloudPrefKey<MaskedInt> highScorePref =
            CloudPrefKey.maxKey("Hs", MaskedInt.ZERO, MaskedInt.class);

    public static final CloudPrefKey<MaskedInt> achIndexPref =
            CloudPrefKey.maxKey("AchIdx", MaskedInt.ZERO, MaskedInt.class);

    public static final CloudPrefKey<MaskedInt> achLevelPref =
            CloudPrefKey.maxKey("AchLvl", MaskedInt.ZERO, MaskedInt.class);

    public static final CloudPrefKey<MaskedInt> achSubTypePref =
            CloudPrefKey.maxKey("AchSubType", MaskedInt.ZERO, MaskedInt.class);

    public static final CloudPrefKey<MaskedInt> achPrgStreakPref =
            CloudPrefKey.latestKey("AchPrgStreak", MaskedInt.ZERO, MaskedInt.class);


    public static final CloudPrefKey<MaskedInt> achPrgGlobalPref =
            CloudPrefKey.sumObjectKey("AchPrgGlobal");

    public static final CloudPrefKey<MaskedInt> achCompLvlPref =
            CloudPrefKey.maxKey("AchCompLvl", MaskedInt.ZERO, MaskedInt.class);

    public static final CloudPrefKey<Boolean> alertHelpArrowPref =
            CloudPrefKey.maxKey("AlrtHelpArrow", false, Boolean.class);

    public static final CloudPrefKey<MaskedBoolean> hasBilledPref =
            CloudPrefKey.maxKey("HasBilled", MaskedBoolean.FALSE_VALUE, MaskedBoolean.class);

    public static final CloudPrefKey<MaskedInt> achGoalPref =
            CloudPrefKey.latestKey("AchGoal", MaskedInt.ZERO, MaskedInt.class);

    public static final CloudPrefKey<MaskedInt> achPlaneTypePref =
            CloudPrefKey.latestKey("AchPlaneType", MaskedInt.ZERO, MaskedInt.class);


    public static final CloudPrefKey<MaskedFloat> achPlaneFrqPref =
            CloudPrefKey.latestKey("AchPlaneFrq", MaskedFloat.ZERO, MaskedFloat.class);

    public static final CloudPrefKey<Integer> achGameCntPref =
            CloudPrefKey.sumIntKey("AchGameCnt");

    public static final CloudPrefKey<MaskedFloat> mapRankPref =
            CloudPrefKey.maxKey("MapRank", MaskedFloat.ZERO, MaskedFloat.class);

    /**
     * Suffixed with a map's uniqueId through MapUnlocks.unlockKey. MaskedBoolean.FALSE_VALUE is
     * the locked default that canUnlock reads back.
     */
    public static final CloudPrefKey<MaskedBoolean> mapUnlockedPref =
            CloudPrefKey.maxKey("MapUnlocked", MaskedBoolean.FALSE_VALUE, MaskedBoolean.class);

    /**
     * Used with the alert type's ordinal as suffix.
     */
    public static final CloudPrefKey<MaskedInt> numAlertsPref =
            CloudPrefKey.sumObjectKey("numAlerts");

    public static final CloudPrefKey<String> currentLanguagePref =
            CloudPrefKey.latestKey("CrntLnguage", "", String.class);

    /**
     * For every map in MapMetaData.allMaps, writes the larger of its stored high score and its
     * local all-time greatest score back to the high-score key. The local key itself is never
     * changed. Example: stored 120 and local 150 writes 150; stored 180 and local 150 rewrites
     * 180.
     */
    public static void updateGreatestScores() {

        // Base of the per-map local keys. It defaults to 0, so a map with no local record
        // contributes 0 to the comparison.
        final CloudPrefKey<Integer> allTimeGreatestScore =
                CloudPrefKey.notInCloudKey("prefKeyAllTimeGreatestScore", 0, Integer.class);
        for (MapMetaData map : MapMetaData.allMaps) {
            final int uniqueId = map.uniqueId;
            final CloudPrefKey<Integer> key = allTimeGreatestScore.withSuffix(uniqueId + "");
            final CloudPrefKey<MaskedInt> highscorePrefKey = GamePrefs.highScorePref.withSuffix(uniqueId + "");
            // Two getValue calls: the first on the registry returns the MaskedInt, the second
            // unwraps it to an int.
            final int value = CloudDeviceRegistryHolder.getInstance().getValue(highscorePrefKey).getValue();
            final int oldValue = CloudDeviceRegistryHolder.getInstance().getValue(key);
            CloudDeviceRegistryHolder.getInstance().setValue(highscorePrefKey, new MaskedInt(Math.max(value, oldValue)));
        }

    }

}
