/*
 * Pause overlay shown over the running game. create builds the buttons and then disables the game
 * clock; quitToMenu, reached from id 1 and from back, refreshes the GUI and enables the clock
 * again. Clicks return through select, where id 2 asks before going to the main menu and id 4
 * toggles sound and music together. Sound changes rebuild the buttons in place through
 * buildButtons, which starts with reset(). refresh instead swaps in a whole new instance.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.aircontrol.sounds.MusicPlayer;
import dk.lantevik.glguiframework.AdPlacement;
import dk.lantevik.glguiframework.GLGUIDialogBuilder;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;
import dk.lantevik.resources.UIResources;

public final class PauseMenu extends GLGUIFullScreen implements PageSelectListener {

    /**
     * Spacing shared by the menu button row and the sound row.
     */
    private static float buttonGap = 25;

    private PauseMenu() {
        super(false, BackgroundGameType.KEEP_CURRENT);
        adPlacement = AdPlacement.None;
    }

    /**
     * Building the screen also stops the game, by clearing clock.enabled after the buttons
     * exist.
     */
    public static PauseMenu create() {
        PauseMenu menu = new PauseMenu();

        menu.buildButtons();
        GameContext2.gameScreen.clock.enabled = false;
        return menu;
    }

    @Override
    public void refresh() {
        // Rebuilds a fresh instance rather than updating this one, so refreshing also clears
        // clock.enabled again.
        MasterGui.getInstance().showScreen(PauseMenu.create());
    }

    /**
     * Sets clock.enabled back to true after the GUI refresh, so leaving the pause menu resumes the game.
     */
    private static void quitToMenu() {
        MasterGui.getInstance().refresh();
        GameContext2.gameScreen.clock.enabled = true;
    }

    private void buildButtons() {
        reset();
        Layout horizontalLayout = new Layout(false);
        horizontalLayout.anchor = 0.5f;
        // The id 1 button is centered on screen; the id 2 menu button goes in the left-aligned row
        // below.
        createButton(UIResources.defaultButton)
                .setClickListener(this, 1)
                .centerOnScreen(adPlacement);

        horizontalLayout.addSprite(Drawable.buttonMenu)
                .setClickListener(this, 2);
            
        Layout soundRow = new Layout(false);
        soundRow.addSprite(SoundManager.isSoundEnabled() ? Drawable.buttonSoundOn : Drawable.buttonSoundOff)
                .setClickListener(this, 4);
            
        soundRow.anchor = 1.0f;
        soundRow.centerOnScreen(adPlacement);
        // Right-aligns the sound row with x = scaleX − width; for example, 800 − 60 = 740.
        soundRow.position.x = Engine.screenConfig.scaleX - soundRow.getWidth();
        soundRow.spacing = buttonGap;
        addChild(soundRow);


        horizontalLayout.centerOnScreen(adPlacement);
        horizontalLayout.spacing = buttonGap;
        horizontalLayout.position.x = 0;

        Layout panel = new Layout(false);
        
        // The listener's current achievement is shown only when one is set.
        Achievement nextPending = GameContext2.achievementListener.achievement;
        if(nextPending != null){
            Widget awItem = HudFactory.buildAchievementItem(nextPending);
            addChild(awItem);
        }

        addChild(horizontalLayout);
        addChild(panel);
        panel.centerOnScreen(adPlacement);
        panel.anchor = 0.5f;
        // Places the panel 10 units above the bottom edge with y = scaleY − height − 10.
        panel.position.y = Engine.screenConfig.scaleY - panel.getHeight() - 10;

        HudFactory.addScoreLabel(this, R.string.game_paused);

        // The coin counter is added only when at least one alert type costs more than zero at the
        // average achievement progress.
        float progress = Achievements.getAverageProgress();
        if (AlertTypes.YELLOW_ALERT.getCost(progress) > 0
                || AlertTypes.RED_ALERT.getCost(progress) > 0) {
            CoinCounterPanel plark = new CoinCounterPanel(false);
            addChild(plark);
        }

        layout();
    }
    
    @Override
    public void select(int id) {
        switch (id) {

        case 1:
            quitToMenu();
            break;
        case 2:
            GLGUIDialogBuilder builder = new GLGUIDialogBuilder();
            builder.title = Engine.activity.getString(R.string.dialog_gotomain_title2);
            builder.message = Engine.activity.getString(R.string.dialog_gotomain_body2);
            builder.setRightButton(Engine.activity.getString(R.string.button_gotomenu2),
                    new GoToMainMenuAction(this));
            
            MasterGui.getInstance().showDialog(builder.build());
            break;
        // Id 5 toggles music on its own and rebuilds the buttons.
        case 5:
            MusicPlayer.getInstance().setMusicEnabled(!MusicPlayer.getInstance().isMusicEnabled());
            buildButtons();
            break;
        // Id 4 flips the sound flag, applies it, sets music to match, then rebuilds so the icon
        // matches the new state.
        case 4:
            SoundManager.setSoundEnabled(!SoundManager.isSoundEnabled());
            SoundManager.setSoundOn(SoundManager.isSoundEnabled());
            MusicPlayer.getInstance().setMusicEnabled(SoundManager.isSoundEnabled());
            buildButtons();
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onBack() {
        quitToMenu();
        return true;
    }

}
