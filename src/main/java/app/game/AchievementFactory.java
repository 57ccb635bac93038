/*
 * Builds and caches the aircraft achievements for a map. On a cache miss, buildAchievements
 * collects the aircraft types with positive lifetime. For each 20-point reward step from 40, it
 * creates a Highscore, a Streak and a Global achievement, each tied to a living type picked by a
 * map-seeded random. The list is then stored under the map's uniqueId, and later calls return that
 * same list.
 */
package app.game;

import com.google.common.collect.Maps;

import dk.lantevik.aircontrol.achievements.Achievements.AchievementSubType;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.util.XorShiftRandom;

import java.util.ArrayList;
import java.util.HashMap;

public final class AchievementFactory {

    private static final HashMap<Integer, ArrayList<Achievement>> achievementsByMap;

    /**
     * Integer division: reward 75 gives 37.
     */
    public static int halfSize(MapMetaData mapMetaData) {
        return mapMetaData.reward / 2;
    }

    /**
     * Empty; a call only forces class initialization, which creates the cache.
     */
    public static void init() {
    }

    public static ArrayList<Achievement> buildAchievements(MapMetaData mapMetaData) {
        int mapId = mapMetaData.uniqueId;
        ArrayList<Achievement> achievements = achievementsByMap.get(mapId);
        if (achievements == null) {
            ArrayList<Achievement> built = new ArrayList<Achievement>();
            // Seeded by map so every map always gets the same achievements
            XorShiftRandom random = new XorShiftRandom(mapMetaData.uniqueId + 29874);
            AirCraftDefinition aircraft[] = mapMetaData.getAircraftTypes();
            int livingCount = 0;
            int index = 0;
            float totalLifetime = 0.0F;
            // Sums lifetime over every type, so each goal below is a share of the whole fleet's
            // lifetime.
            for (AirCraftDefinition definition : aircraft) {
                totalLifetime += definition.lifetime;
                if (definition.lifetime > 0.0F) {
                    livingCount++;
                }
            }

            AirCraftDefinition[] living = new AirCraftDefinition[livingCount];
            int livingIndex = 0;
            int aircraftCount = aircraft.length;
            int aircraftIndex = 0;
            while (aircraftIndex < aircraftCount) {
                AirCraftDefinition definition = aircraft[aircraftIndex];
                int nextLivingIndex;
                if (definition.lifetime > 0.0F) {
                    nextLivingIndex = livingIndex + 1;
                    living[livingIndex] = definition;
                } else {
                    nextLivingIndex = livingIndex;
                }
                aircraftIndex++;
                livingIndex = nextLivingIndex;
            }
            // Reward 100 gives 3 steps, at levels 40, 60 and 80; below 60 there are none, and an
            // empty list is cached.
            int levels = (mapMetaData.reward - 40) / 20;
            for (int step = 0; step < levels; step++) {
                // Base counts at level L are L, L*35/40 and L*5, so 60, 52 and 300 at level 60.
                // Each call draws once from the random, so the call order decides which aircraft
                // each achievement gets.
                addAchievement(40 + step * 20, AchievementSubType.Highscore, built, 40 + step * 20, totalLifetime, pickRandom(living, random), mapMetaData, index++);
                addAchievement(40 + step * 20, AchievementSubType.Streak, built, ((40 + step * 20) * 35) / 40, totalLifetime, pickRandom(living, random), mapMetaData, index++);
                addAchievement(40 + step * 20, AchievementSubType.Global, built, ((40 + step * 20) * 200) / 40, totalLifetime, pickRandom(living, random), mapMetaData, index++);
            }

            achievements = built;
            achievementsByMap.put(mapId, built);
        }
        return achievements;
    }

    private static AirCraftDefinition pickRandom(AirCraftDefinition[] definitions, XorShiftRandom random) {
        return definitions[random.nextInt(definitions.length)];
    }

    /**
     * The goal is truncated: count 300, lifetime 20 and total 60 give 100, and a small share can
     * give 0. Each achievement starts with count 0.
     */
    private static void addAchievement(int level, AchievementSubType achievementSubType, ArrayList<Achievement> achievements, int count, float totalLifetime, AirCraftDefinition definition, MapMetaData mapMetaData, int index) {
        float lifetime = definition.lifetime;
        // Goal scaled by this aircraft type's share of the total
        int goal = (int) ((count * lifetime) / totalLifetime);
        achievements.add(new AircraftAchievement(achievementSubType, goal, definition.type, level, 0, mapMetaData, index));
    }

    static {
        achievementsByMap = Maps.newHashMapWithExpectedSize(MapMetaData.allMaps.length);
    }
}
