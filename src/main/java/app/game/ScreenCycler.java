/*
 * Walks through the game's screens and dialogs one after another with sample data. Each step saves
 * a screenshot and queues a DelayedScreenAction, which calls showNextScreen again after the delay.
 * screenIndex picks the case, and mapIndex counts down through maps or dialogs within one case.
 * After case 16, the next language is applied and the cycle repeats, until the language list runs
 * out.
 */
package app.game;

import dk.lantevik.aircontrol.achievements.Achievements.AchievementSubType;
import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.glguiframework.GLGUIDialogCreator.Dialogs;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;

public final class ScreenCycler {
    static int screenIndex = 0;
    /**
     * -1 means no countdown is in progress for the current screen index.
     */
    static int mapIndex = -1;
    private static float maxDelay = 5000.0f;
    private static float defaultDelay = 100.0f;
    static float delay = defaultDelay;
    /**
     * Incremented before use, so the first language switch goes to index 2.
     */
    private static int levelIndex = 1;

    public static void start() {
        resetIndices();
        delay = defaultDelay;
        showNextScreen();
    }

    private static void resetIndices() {
        screenIndex = 0;
        mapIndex = -1;
    }

    static void showNextScreen() {
        GLGUIFullScreen screen;
        screen = null;
        final MasterGui gui = MasterGui.getInstance();
        // Closes any dialog left open by the previous step.
        if (gui.hasOpenDialog()) {
            gui.screens.popDialog();
        }
        DebugLog.warn("ExampleStudio", "printing screen " + screenIndex + ":" + mapIndex);

        switch (screenIndex) {
            case 0:
                screen = MainMenuScreen.create();
                break;
            case 1:
                // On the first visit, mapIndex is set to the standard map count and the screen is
                // shown without the phone layout. Later visits show the saved map in phone layout.
                // For example, with 3 standard maps the steps are the first view and then maps 2,
                // 1 and 0, after which the cycle moves on.
                if (mapIndex == -1) {
                    mapIndex = MapMetaData.standardMaps.length;
                    MapSelectScreen.create();
                    MapSelectScreen.setPhoneLayout(false);
                } else {
                    MapSelectScreen.setPhoneLayout(true);
                    PreferencesHolder.getAppPrefs().setInt("selMapLastMap", mapIndex);
                }
                screen = MapSelectScreen.create();
                mapIndex--;
                break;

            case 2:
                // Counts down from the last map to index 0, showing one highscore screen per map.
                if (mapIndex == -1) {
                    mapIndex = MapMetaData.allMaps.length - 1;
                }
                screen = HighscoreScreen.createForMap(MapMetaData.allMaps[mapIndex]);
                mapIndex--;
                break;

            case 3:
                screen = new OptionsScreen();
                MasterGui.getInstance().showNextScreen();
                break;

            case 4:
                screen = PauseMenu.create();
                break;

            case 5:
                screen = PauseMenu.create();
                break;

            case 6:
                screen = GameOverScreen.create(new MaskedInt(42), 1, 1L, MapMetaData.greenFields, null, 33);
                break;

            case 7:
                screen = MainMenuScreen.create();
                final Achievement achievement2 = new AircraftAchievement(AchievementSubType.Streak, 1000, AirCraftTypeDef.BlackBird, 33, 0, MapMetaData.greenFields, 22);
                achievement2.achievedLevel = new MaskedInt(3);
                AchievementScreen achievementScreen = new AchievementScreen(achievement2);
                screen.addToScreen(achievementScreen);
                achievementScreen.holdDuration = 1.0f;
                achievementScreen.show();
                break;
            case 8:
                delay = defaultDelay;
                screen = new AlertsScreen();
                break;
            case 9:
                screen = MainMenuScreen.create();
                // Queues each dialog type over a main menu, one per step, from the last type to
                // the first.
                if (mapIndex == -1) {
                    mapIndex = Dialogs.values().length - 1;
                }
                MasterGui.getInstance().queueDialog(Dialogs.values()[mapIndex]);
                mapIndex--;
                break;
            case 10:
                screen = new ContinueScreen();
                break;
            case 11:
                screen = new AlertsScreen();
                final MasterGui gui2 = MasterGui.getInstance();
                gui2.pushDialog(new CoinStoreDialog());
                break;
            case 12:
                screen = new LanguageScreen();
                break;
            case 13:
                screen = new OptionsScreen();
                break;
            case 14:
                screen = MainMenuScreen.create();
                DailyBonusManager.showDefaultBonus();
                break;

            case 15:
                screen = new OptionsScreen();
                break;
            case 16:
                screen = MainMenuScreen.create();

                MapUnlocks.showUnlockDialog(MapMetaData.greenFields);
                levelIndex++;
                LanguageScreen languageScreen = new LanguageScreen();
                // While languages remain, this switches language and resets the indices. Because
                // of the increment below, the next step starts at case 1. Once the languages run
                // out, it shows the main menu and returns without scheduling another step.
                if (levelIndex < languageScreen.languageCodes.length) {
                    languageScreen.applyLanguage(levelIndex);
                    resetIndices();
                } else {
                    MasterGui.getInstance().showScreen(MainMenuScreen.create());
                    resetIndices();
                    return;
                }
                break;
        }
        // A case may change delay before this point; the value is captured here for the next step.
        final float lastDelay = delay;
        DelayedScreenAction action = new DelayedScreenAction(lastDelay);
        MasterGui.getInstance().frameTimer.addObject(action);
        screen.backgroundType = BackgroundGameType.CLEAR_GAME;
        gui.showScreen(screen);
        // Cases that never set mapIndex advance on every call. Counting cases advance only once
        // mapIndex is back at -1.
        if (mapIndex == -1) {
            screenIndex++;
        }
    }
}
