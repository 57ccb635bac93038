/*
 * Keeps per-map achievement state in the cloud preference registry. Each map stores a current
 * level, a sub-type per level, and one record per map, level and sub-type holding the aircraft
 * index, goal, progress, completed level, streak or global counter and play count.
 * applyAchievement writes these records when an achievement starts or advances. When an
 * achievement is maxed, applyAchievement records the completion and calls nextAchievement, which
 * either rebuilds an AircraftAchievement from the stored values or takes the next entry from
 * AchievementFactory's list. nextAchievement also writes the map's rank progress, which the
 * averaged score and level getters read.
 */
package dk.lantevik.aircontrol.achievements;

import app.game.Achievement;
import app.game.AchievementFactory;
import app.game.AchievementKeys;
import app.game.AchievementUnlocker;
import app.game.AircraftAchievement;
import app.game.AirCraftDefinition;
import app.game.Analytics;
import app.game.AppResources;
import app.game.CloudDeviceRegistry;
import app.game.CloudPrefKey;
import app.game.CloudDeviceRegistryHolder;
import app.game.DebugFlags2;
import app.game.DeviceInfo;
import app.game.Engine;
import app.game.EventEntry;
import app.game.EventLogger;
import app.game.ExceptionHandler;
import app.game.GamePrefs;
import app.game.MaskedFloat;
import app.game.MaskedInt;

import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;

import java.util.ArrayList;

public final class Achievements {

	/**
	 * The number of rank images; each map's stored rank runs from 0 to bitmapCount - 1.
	 */
	private static int bitmapCount = ScaledBitmapDefinitions.rankDrawables.length;

	static {
		// In debug builds, this checks each map's factory list so that every entry passes isBefore
		// against the previous one and no goal is zero. nextAchievement and countUnlocked scan
		// this list in order and stop at the first match, so the order decides which entry they
		// pick.
		if (DeviceInfo.instance.debug) {
			for (final MapMetaData mapMeta : MapMetaData.allMaps) {

				final ArrayList<Achievement> achievements = AchievementFactory.buildAchievements(mapMeta);
				int lastLevel = 0;
				Achievements.AchievementSubType lastType = Achievements.AchievementSubType.values()[0];
				for (int i = 0; i < achievements.size(); ++i) {
					final Achievement ach = achievements.get(i);
					if (!ach.isBefore(lastLevel, lastType)) {
						throw new IllegalStateException("achievement at " + i + " is not strictly above the previous one " + lastLevel + ":"
								+ lastType + "," + ach.level + ":" + ach.subType.ordinal());
					}
					lastLevel = ach.level.getValue();
					lastType = ach.subType;
					if (ach.goal.getValue() == 0) {
						throw new IllegalStateException(String.valueOf(ach));
					}
				}
			}
		}
	}

	/**
	 * Per-map key holding nextAch.maxLevel as written by applyAchievement; nextAchievement reads
	 * it back as mapLevelAchLevelMax.
	 */
	private static CloudPrefKey<MaskedInt> getLevelPref(MapMetaData map) {
		return GamePrefs.achIndexPref.withSuffix(Integer.toString(map.uniqueId));
	}

	/**
	 * Per-map key for the current achievement level. A value of 0 is read as nothing active by
	 * checkCompletions and nextAchievement.
	 */
	private static CloudPrefKey<MaskedInt> getCurrentIndexPref(MapMetaData map) {
		return GamePrefs.achLevelPref.withSuffix(Integer.toString(map.uniqueId));
	}

	/**
	 * The sub-type is stored per map and per level, with the level appended through its string
	 * form.
	 */
	private static CloudPrefKey<MaskedInt> getSubTypePref(MapMetaData map, MaskedInt level) {
		return GamePrefs.achSubTypePref.withSuffix(Integer.toString(map.uniqueId)+"_"+level);
	}

	/**
	 * Gives the prefix "<mapId>_", which is used only with removeLocal to clear a whole record
	 * family for one map.
	 */
	private static CloudPrefKey<?> keyForMap(CloudPrefKey<?> pref, MapMetaData map) {
		return pref.withSuffix(Integer.toString(map.uniqueId) + "_");
	}

	private static Achievements.AchievementSubType getCurrentSubType(MapMetaData map, MaskedInt index) {
		// The stored ordinal indexes values() directly, so any value outside 0..2 throws
		// ArrayIndexOutOfBoundsException.
		final int subTypeIndex = CloudDeviceRegistryHolder.getInstance().getValue(getSubTypePref(map, index)).getValue();
		return Achievements.AchievementSubType.values()[subTypeIndex];
	}

	private static String buildKey(MapMetaData map, MaskedInt index, Achievements.AchievementSubType type) {
		// For example, map 7 with sub-type Streak gives "7_<level>_1", since Streak has ordinal 1.
		return Integer.toString(map.uniqueId) + "_" + index + "_" + type.ordinal();
	}

	/**
	 * This getter and the ones below each put buildKey's suffix on a different GamePrefs family,
	 * giving one record per map, level and sub-type.
	 */
	private static CloudPrefKey<MaskedInt> getIndexPref(MapMetaData map, MaskedInt index,
			Achievements.AchievementSubType type) {
		return GamePrefs.achPlaneTypePref.withSuffix(buildKey(map, index, type));
	}

	private static CloudPrefKey<MaskedFloat> getGoalPref(MapMetaData map, MaskedInt index, Achievements.AchievementSubType type) {
		return GamePrefs.achPlaneFrqPref.withSuffix(buildKey(map, index, type));
	}

	private static CloudPrefKey<MaskedInt> getProgressPref(MapMetaData map, MaskedInt index, Achievements.AchievementSubType type) {
		return GamePrefs.achGoalPref.withSuffix(buildKey(map, index, type));
	}

	private static CloudPrefKey<MaskedInt> getCompletedPref(MapMetaData map, MaskedInt index, Achievements.AchievementSubType type) {
		return GamePrefs.achCompLvlPref.withSuffix(buildKey(map, index, type));
	}

	private static CloudPrefKey<MaskedInt> getStreakPref(MapMetaData map, MaskedInt index, Achievements.AchievementSubType type) {
		return GamePrefs.achPrgStreakPref.withSuffix(buildKey(map, index, type));
	}

	private static CloudPrefKey<MaskedInt> getGlobalPref(MapMetaData map, MaskedInt index, Achievements.AchievementSubType type) {
		return GamePrefs.achPrgGlobalPref.withSuffix(buildKey(map, index, type));
	}

	private static CloudPrefKey<Integer> getCompletedCountPref(MapMetaData map, MaskedInt index, Achievements.AchievementSubType type) {

		return GamePrefs.achGameCntPref.withSuffix(buildKey(map, index, type));
	}

	/**
	 * Returns the best level stored by updateBestLevel for this map.
	 */
	public static int getAchievedCount(MapMetaData map) {
		return CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.highScorePref.withSuffix(map.uniqueId + "")).getValue();
	}
	public static boolean updateBestLevel(MapMetaData map, MaskedInt achLevel) {
		final CloudPrefKey<MaskedInt> pref = GamePrefs.highScorePref.withSuffix(map.uniqueId + "");
		// Only a strictly higher level is written. An equal or lower level returns false and
		// leaves the stored value unchanged.
		if (achLevel.getValue() > CloudDeviceRegistryHolder.getInstance().getValue(pref).getValue()) {
			CloudDeviceRegistryHolder.getInstance().setValue(pref, achLevel);
			return true;
		}
		return false;
	}

	/**
	 * Goes through every map. A map that is active and not complete, but whose progress or goal is
	 * zero, is marked complete at its current level and then advanced.
	 */
	public static void checkCompletions() {
		final CloudDeviceRegistry registry = CloudDeviceRegistryHolder.getInstance();
		for (MapMetaData map : MapMetaData.allMaps) {
			final MaskedInt index = registry.getValue(getCurrentIndexPref(map));
			final Achievements.AchievementSubType subType = getCurrentSubType(map, index);
			final float goal = registry.getValue(getGoalPref(map, index, subType)).getValue();
			final int progress = registry.getValue(getProgressPref(map, index, subType)).getValue();
			final int levelReached = registry.getValue(getCompletedPref(map, index, subType)).getValue();

			if (index.getValue() == 0 || levelReached >= index.getValue()) {
				// nothing active, or already complete
				continue;
			}

			if (progress == 0 || goal == 0f) {
				// nothing left to reach, mark as complete
				registry.setValue(getCompletedPref(map, index, subType), index);
				nextAchievement(map);
			}
		}
	}

	/**
	 * Returns the map's active achievement, rebuilt from the stored records. Once that achievement
	 * is complete, it applies and returns the next factory entry instead, or null if none is left.
	 */
	public static Achievement nextAchievement(MapMetaData map) {
		final CloudDeviceRegistry registry = CloudDeviceRegistryHolder.getInstance();
		final MaskedInt index = registry.getValue(getCurrentIndexPref(map));
		MaskedInt mapLevelAchLevelMax = registry.getValue(getLevelPref(map));
		final Achievements.AchievementSubType subType = getCurrentSubType(map, index);

		final int aircraftTypeIndex = CloudDeviceRegistryHolder.getInstance().getValue(getIndexPref(map, index, subType)).getValue();
		final AirCraftDefinition acd;
		// An index beyond the map's aircraft list is reported, and the first aircraft type is used
		// in its place so the call still returns.
		if (aircraftTypeIndex >= map.getAircraftTypes().length) {
			ExceptionHandler.handleCaughtException(new IllegalStateException("Ach non-existing aircraft: " + aircraftTypeIndex + ", map " + map.uniqueId));
			acd = map.getAircraftTypes()[0];
		} else {
			acd = map.getAircraftTypes()[aircraftTypeIndex];
		}
		final AirCraftTypeDef aircraftType = acd.type;
		final float goal = registry.getValue(getGoalPref(map, index, subType)).getValue();
		final int progress = registry.getValue(getProgressPref(map, index, subType)).getValue();
		final int streak;
		// Only Streak and Global carry a counter; Highscore uses 0.
		switch (subType) {
			case Streak:
				streak = CloudDeviceRegistryHolder.getInstance().getValue(getStreakPref(map, index, subType)).getValue();
				break;
			case Global:
				streak = CloudDeviceRegistryHolder.getInstance().getValue(getGlobalPref(map, index, subType)).getValue();
				break;
			case Highscore:
				streak = 0;
				break;
			default:
				throw new RuntimeException("lskalskdflkllll" + map);
		}

		final int levelReached = registry.getValue(getCompletedPref(map, index, subType)).getValue();

		// For example, a current level of 3 with a completed level of 3 counts as complete. A
		// current level of 0 means no achievement was ever applied.
		final boolean complete = index.getValue() == 0 || levelReached >= index.getValue();
		if (!complete && (progress == 0 || goal == 0f)) {
			// not updated, but active, should not happen
			ExceptionHandler.handleCaughtException(new IllegalStateException("Zero Ach Goal: " + buildKey(map, index, subType) + ","
					+ goal + ",+" + progress + ",+" + streak));
		}
		final Achievement ach;
		if (complete) {
			final ArrayList<Achievement> achievements = AchievementFactory.buildAchievements(map);
			int i;
			Achievement next = null;
			for (i = 0; i < achievements.size(); ++i) {
				next = achievements.get(i);
				if (DeviceInfo.instance.debug) {
					if (next.level.getValue() == index.getValue() && next.subType == subType) {
						if (i != mapLevelAchLevelMax.getValue()) {
							mapLevelAchLevelMax.getValue();
						}
						new StringBuilder("i ").append(i).append(", prefs idx ").append(mapLevelAchLevelMax);
					}
				}
				// Takes the first entry for which isBefore(levelReached, subType) holds. The map's
				// records are cleared before that entry is applied, and send is false, so no
				// analytics events go out.
				if (next.isBefore(levelReached, subType)) {
					registry.removeLocal(keyForMap(GamePrefs.achSubTypePref, map));
					registry.removeLocal(keyForMap(GamePrefs.achCompLvlPref, map));
					registry.removeLocal(keyForMap(GamePrefs.achPrgGlobalPref, map));
					registry.removeLocal(keyForMap(GamePrefs.achPrgStreakPref, map));
					registry.removeLocal(keyForMap(GamePrefs.achGoalPref, map));
					registry.removeLocal(keyForMap(GamePrefs.achPlaneTypePref, map));
					registry.removeLocal(keyForMap(GamePrefs.achPlaneFrqPref, map));
					registry.removeLocal(keyForMap(GamePrefs.achGameCntPref, map));
					applyAchievement(next, false);
					break;
				}
			}
			if (i >= achievements.size()) {
				// no further achievement on this map
				next = null;
			}
			final CloudPrefKey<MaskedFloat> progressKey = getProgressKey(map);
			// For example, entry 3 of 12 with bitmapCount 5 stores 0.25 * 4 = 1.0. When no entry
			// is left, i equals the list size, so the map stores the top rank, bitmapCount - 1.
			final float progressRatio = (float)i / achievements.size();
			registry.setValue(progressKey, new MaskedFloat(progressRatio * (bitmapCount - 1)));
			ach = next;
		} else {
			// Rescales progress from the stored goal to the aircraft's lifetime. For example,
			// progress 4, goal 20 and lifetime 10 give 2. When the goal equals the lifetime or is
			// not positive, progress is used unchanged.
			final float scaledProgress = (goal != acd.lifetime && goal > 0) ? progress * acd.lifetime / goal : progress;
			ach = new AircraftAchievement(subType, (int)scaledProgress, aircraftType, index.getValue(), streak, map, mapLevelAchLevelMax.getValue());
		}

		return ach;
	}

	public static void applyAchievement(Achievement nextAch, boolean send) {
		final CloudDeviceRegistry registry = CloudDeviceRegistryHolder.getInstance();
		final MapMetaData map = nextAch.map;
		final MaskedInt index = nextAch.level;
		final Achievements.AchievementSubType subType = nextAch.subType;

		// Maxed branch: optionally sends AchCompleted with the stored play count, records the
		// achieved level, then nextAchievement moves on to the next entry.
		if (nextAch.isMaxed()) {
			if (send) {
				final Integer completionCount = CloudDeviceRegistryHolder.getInstance().getValue(getCompletedCountPref(map, index, subType));
				Analytics.sendEvent("AchCompleted", AchievementKeys.mapKey(map), AchievementKeys.subTypeKey(index, subType), completionCount.intValue());
				EventLogger.INSTANCE.logEvent(new EventEntry("AchCompleted" + AchievementKeys.mapKey(map), index.getValue(), subType.ordinal(), completionCount.intValue()), 1);
			}
			registry.setValue(getCompletedPref(map, index, subType), nextAch.getAchievedLevel());
			// Debug check that the achievement being completed is the one stored as current for
			// the map.
			if (DebugFlags2.DEBUG) {
				final MaskedInt currentIndex = registry.getValue(getCurrentIndexPref(map));
				final Achievements.AchievementSubType currentSubType = getCurrentSubType(map, index);
				if (index.getValue() != currentIndex.getValue() || subType != currentSubType) {
					throw new IllegalStateException(map.uniqueId + "," + index + "," + subType + ", prefs was: " + currentIndex + ","
							+currentSubType);
				}
			}
			nextAchievement(map);
		} else {
			if (send) {
				Analytics.sendEvent("AchPlayed", AchievementKeys.mapKey(map), AchievementKeys.subTypeKey(index, subType), 1L);
				EventLogger.INSTANCE.logEvent(new EventEntry("AchPlayed" + AchievementKeys.mapKey(map), index.getValue(), subType.ordinal(), 1), 1);
			}
			// Non-maxed branch: makes this achievement current. The progress key holds
			// nextAch.goal, while the goal key holds the aircraft's lifetime, which
			// nextAchievement later uses when rescaling.
			final MaskedInt goal = nextAch.goal;
			registry.setValue(getCurrentIndexPref(map), index);
			registry.setValue(getLevelPref(map), nextAch.maxLevel);
			registry.setValue(getSubTypePref(map, index), new MaskedInt(subType.ordinal()));
			registry.setValue(getProgressPref(map, index, subType), goal);
			if (nextAch.subType == Achievements.AchievementSubType.Streak) {
				// A streak is kept only when the achievement reports isDone and is reset to 0
				// otherwise. The global counter instead accumulates pending.
				final int streakValue = nextAch.isDone() ? nextAch.streakCount.getValue() : 0;
				registry.setValue(getStreakPref(map, index, subType), new MaskedInt(streakValue));
			} else if (nextAch.subType == Achievements.AchievementSubType.Global) {
				registry.incrementDecimal(getGlobalPref(map, index, subType), new MaskedInt(nextAch.pending.getValue()));
			}
			// Any non-maxed achievement passed in here must be an AircraftAchievement, or this
			// cast throws ClassCastException.
			final AircraftAchievement aircraftAchievement = (AircraftAchievement)nextAch;
			final AirCraftTypeDef type = aircraftAchievement.aircraft;
			boolean done = true;
			int index2 = -1;
			final AirCraftDefinition[] aircraftTypes = map.getAircraftTypes();
			// Finds the first aircraft definition whose type matches. The done flag both ends the
			// loop and marks the type as not found.
			for (int i = 0; i < aircraftTypes.length && done; ++i) {
				final AirCraftDefinition achAcd = aircraftTypes[i];
				if (achAcd.type == type) {
					done = false;
					index2 = i;
				}
			}
			if (done) {
				throw new RuntimeException("didnt find it : " + type + " " + map);
			}
			registry.setValue(getIndexPref(map, index, subType), new MaskedInt(index2));
			registry.setValue(getGoalPref(map, index, subType), new MaskedFloat(aircraftTypes[index2].lifetime));
			// Counts each time the achievement is played; the maxed branch reports this count as
			// completionCount.
			registry.incrementInt(getCompletedCountPref(map, index, subType), 1);
		}
		// When signed in, every apply, whether maxed or not, ends by calling unlockAll.
		if (Engine.signedIn) {
			AchievementUnlocker.unlockAll();
		}
	}

	public static float getScoreRounded() {
		final float score = AppResources.isFullVersion ? 2 : 1;
		// Starts from a base of 2 for the full version or 1 otherwise, and adds the truncated
		// average rank / bitmapCount * 2, truncated to one decimal. For example, full version,
		// average 2.7 and bitmapCount 5 give 2 + 2/5*2 = 2.8.
		final float progressScore = (score + (float) (int) getAverageProgress() / bitmapCount * 2) * 10;

		return (float) (Math.floor(progressScore) / 10);
	}

	public static int getTotalLevel() {
		return (int) getAverageProgress();
	}

	public static float getFractionalProgress() {
		return (getAverageProgress() - getTotalLevel());
	}

	public static float getProgress(MapMetaData map) {
		return CloudDeviceRegistryHolder.getInstance().getValue(getProgressKey(map)).getValue();
	}

	private static CloudPrefKey<MaskedFloat> getProgressKey(MapMetaData map) {
		return GamePrefs.mapRankPref.withSuffix(map.uniqueId + "");
	}

	/**
	 * Sums each map's stored rank and divides by the number of maps. With no maps, 0/0 gives NaN.
	 */
	public static float getAverageProgress() {
		float accProgress = 0f;
		for (MapMetaData map : MapMetaData.allMaps) {
			accProgress += getProgress(map);
		}
		return accProgress / MapMetaData.allMaps.length;
	}

	public static float getMapFraction(MapMetaData map) {
		final float progress = getProgress(map);
		// The fractional part of the map's rank, showing progress towards its next rank image.
		return (progress - (int) progress);
	}

	/**
	 * For each map, counts the factory entries before the first one whose level reaches the stored
	 * current level. For example, entry levels 1, 1, 2, 3 with current level 2 count 2.
	 */
	public static int countUnlocked() {
		final CloudDeviceRegistry reg = CloudDeviceRegistryHolder.getInstance();
		int count = 0;
		for (MapMetaData map: MapMetaData.allMaps) {
			final int lastUnlocked = reg.getValue(getCurrentIndexPref(map)).getValue();
			int i = 0;
			final ArrayList<Achievement> achievements = AchievementFactory.buildAchievements(map);
			for (;i < achievements.size(); ++i) {
				final Achievement ach = achievements.get(i);
				if (ach.level.getValue() >= lastUnlocked) {
					break;
				}
			}
			count += i;
		}
		return count;
	}

    /**
     * Ordinals are stored through getSubTypePref and buildKey, so reordering these constants
     * changes what saved values mean. streakCount is 3 only for Streak.
     */
    public enum AchievementSubType {
    	Highscore(1),
    	Streak(3),
    	Global(1)
    	;

    	public final int streakCount;

    	private AchievementSubType(int streakCount) {
    		this.streakCount = streakCount;
    	}

    }
}
