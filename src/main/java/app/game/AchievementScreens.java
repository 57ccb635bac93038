/*
 * Steps through a generated list of aircraft achievements and shows each one on a highscore
 * screen. Each call shows one item and queues an AchievementDelay. After the delay, that object
 * calls back here, so the sequence runs on its own. When the list is used up, the next language is
 * applied and the list is rebuilt, so the whole cycle repeats for each language.
 */
package app.game;

import dk.lantevik.aircontrol.achievements.Achievements.AchievementSubType;
import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;

import java.util.ArrayList;

public final class AchievementScreens {
    static Achievement[] achievementItems;
    private static boolean itemsBuilt;
    private static int printCount;
    static int index = 0;
    private static float maxDelay = 5000.0f;
    private static float defaultDelay = 100.0f;
    static float delay = defaultDelay;

    public static void resetPrinting() {
        index = 0;
        delay = defaultDelay;
        printNextAchievementScreen();
    }

    static void printNextAchievementScreen() {
        // Builds the list on the first call, and again whenever index has passed the last item.
        // printCount picks the language and goes up by one on each rebuild. The list holds one
        // entry per pair of achievement subtype and aircraft type.
        if (!itemsBuilt || index == achievementItems.length) {
            LanguageScreen ls = new LanguageScreen();
            ls.applyLanguage(printCount++);
            ArrayList al = new ArrayList();
            for (AchievementSubType type : AchievementSubType.values()) {
                for (AirCraftTypeDef dd : AirCraftTypeDef.values()) {
                    al.add(new AircraftAchievement(type, 1000, dd, 33, 0, MapMetaData.greenFields, 22));
                }
            }
            achievementItems = (Achievement[]) al.toArray(new Achievement[0]);
            itemsBuilt = true;
            index = 0;
        }

        final MasterGui gui = MasterGui.getInstance();

        // Post-increment: the item at the current index is shown, and index then points at the
        // item for the next call.
        GLGUIFullScreen screen = HighscoreScreen.createForAchievement(MapMetaData.greenFields, achievementItems[index++]);
        DebugLog.warn("ExampleStudio", "printing ach screen " + (index + 1) + "/" + achievementItems.length);
        AchievementDelay delayAction = new AchievementDelay();
        MasterGui.getInstance().frameTimer.addObject(delayAction);
        screen.backgroundType = BackgroundGameType.KEEP_CURRENT;
        gui.showScreen(screen);
    }
}
