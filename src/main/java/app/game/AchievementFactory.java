package app.game;

import com.google.common.collect.Maps;

import dk.lantevik.aircontrol.achievements.Achievements.AchievementSubType;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.util.XorShiftRandom;

import java.util.ArrayList;
import java.util.HashMap;

public final class AchievementFactory {

    private static final HashMap<Integer, ArrayList<Achievement>> achievementsByMap;

    public static int halfSize(MapMetaData mapMetaData) {
        return mapMetaData.reward / 2;
    }

    public static void init() {
    }

    public static ArrayList<Achievement> buildAchievements(MapMetaData mapMetaData) {
        int i = mapMetaData.uniqueId;
        ArrayList<Achievement> arraylist = achievementsByMap.get(i);
        if (arraylist == null) {
            ArrayList<Achievement> arraylist2 = new ArrayList<Achievement>();
            // Seeded by map so every map always gets the same achievements
            XorShiftRandom xorshiftrandom = new XorShiftRandom(mapMetaData.uniqueId + 29874);
            AirCraftDefinition aaircraftdefinition[] = mapMetaData.getAircraftTypes();
            int j = 0;
            int k = 0;
            float f = 0.0F;
            for (AirCraftDefinition aircraftdefinition : aaircraftdefinition) {
                f += aircraftdefinition.lifetime;
                if (aircraftdefinition.lifetime > 0.0F) {
                    j++;
                }
            }

            AirCraftDefinition[] aircraftdefinition2 = new AirCraftDefinition[j];
            int i2 = 0;
            AirCraftDefinition[] aircraftdefinition3 = aaircraftdefinition;
            int j2 = aircraftdefinition3.length;
            int k2 = 0;
            while (k2 < j2) {
                AirCraftDefinition aircraftdefinition4 = aircraftdefinition3[k2];
                int l2;
                if (aircraftdefinition4.lifetime > 0.0F) {
                    l2 = i2 + 1;
                    aircraftdefinition2[i2] = aircraftdefinition4;
                } else {
                    l2 = i2;
                }
                k2++;
                i2 = l2;
            }
            int l = (mapMetaData.reward - 40) / 20;
            for (int i1 = 0; i1 < l; i1++) {
                addAchievement(40 + i1 * 20, AchievementSubType.Highscore, arraylist2, 40 + i1 * 20, f, pickRandom(aircraftdefinition2, xorshiftrandom), mapMetaData, k++);
                addAchievement(40 + i1 * 20, AchievementSubType.Streak, arraylist2, ((40 + i1 * 20) * 35) / 40, f, pickRandom(aircraftdefinition2, xorshiftrandom), mapMetaData, k++);
                addAchievement(40 + i1 * 20, AchievementSubType.Global, arraylist2, ((40 + i1 * 20) * 200) / 40, f, pickRandom(aircraftdefinition2, xorshiftrandom), mapMetaData, k++);
            }

            arraylist = arraylist2;
            achievementsByMap.put(i, arraylist2);
        }
        return arraylist;
    }

    private static AirCraftDefinition pickRandom(AirCraftDefinition[] aaircraftdefinition, XorShiftRandom xorshiftrandom) {
        return aaircraftdefinition[xorshiftrandom.nextInt(aaircraftdefinition.length)];
    }

    private static void addAchievement(int i, AchievementSubType achievementSubType, ArrayList<Achievement> arraylist, int j, float f, AirCraftDefinition aircraftdefinition, MapMetaData mapMetaData, int k) {
        float f1 = aircraftdefinition.lifetime;
        // Goal scaled by this aircraft type's share of the total
        int l = (int) (((float) j * f1) / f);
        arraylist.add(new AircraftAchievement(achievementSubType, l, aircraftdefinition.type, i, 0, mapMetaData, k));
    }

    static {
        achievementsByMap = Maps.newHashMapWithExpectedSize(MapMetaData.allMaps.length);
    }
}
