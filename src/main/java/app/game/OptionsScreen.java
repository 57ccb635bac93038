/*
 * Builds the settings dialog as two parallel columns, labels on the left and On/Off buttons on the
 * right, so each row must add one widget to each column in the same order. Action rows run a
 * Runnable through OptionToggleListener, and toggle rows flip a cloud-synced boolean through
 * ToggleOptionListener. State changes are shown through refresh(), which discards this screen and
 * shows a new OptionsScreen with the same fromGameEvent flag. onBack either restarts the current
 * activity, when fromGameEvent is set, or shows the main menu.
 */
package app.game;

import android.content.Intent;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.aircontrol.sounds.MusicPlayer;
import dk.lantevik.glguiframework.GLGUIDialogBuilder;
import dk.lantevik.glguiframework.GLGUIDialogBuilder.State;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;
import dk.lantevik.resources.UIResources.TextSize;
import dk.lantevik.views.GameEventActivity;

import java.util.HashSet;

public final class OptionsScreen extends GLGUIFullScreen {

    /**
     * Public static value copied into both columns' spacing each time a screen is constructed.
     */
    public static float volumeLevel = 0f;
    private static final CloudPrefKey<Boolean> immersiveOption = GamePrefs.gameActivityPref;

    private static float rowHeight = 55;
    public int indent = 15;
    /**
     * The label column; rightColumn holds the matching buttons, so row i of each column must be
     * added together.
     */
    final Layout leftColumn = new Layout(false);
    final Layout rightColumn = new Layout(false);

    /**
     * Chooses onBack's route; ToggleOptionListener can set it on a live screen, and refresh passes
     * it on to the rebuilt screen.
     */
    boolean fromGameEvent;
    /**
     * Keys whose toggling switches onBack to the activity restart; the constructor puts only the
     * immersive-mode key in it.
     */
    final HashSet<Object> pendingToggles;

    public OptionsScreen(boolean fromGameEvent) {
        super(true, BackgroundGameType.CLEAR_GAME);

        this.fromGameEvent = fromGameEvent;

        rightColumn.spacing = volumeLevel;
        leftColumn.spacing = volumeLevel;
        leftColumn.borderLeft = rowHeight;

        HudFactory.showLoadingScreenNoTitle(this);

        // The music and sound rows pass refresh=true, so the screen is rebuilt after their action
        // runs.
        addActionRow(R.string.music, new ToggleMusicAction(this),
                MusicPlayer.getInstance().isMusicEnabled(), true);
        addActionRow(R.string.sound_effects, new ToggleSoundAction(this),
                SoundManager.isSoundEnabled(), true);

        // The sign-in row is skipped when the store flag is set. It shows On and opens the
        // sign-out dialog when signed in, otherwise Off and the sign-in dialog, and it does not
        // refresh by itself.
        if (!AppResources.isAmazon) {
            addActionRow(R.string.google_login, Engine.signedIn ? new ShowSignOutDialogAction(this)
                    : new ShowSignInDialogAction(this), Engine.signedIn, false);
        }
        
        addToggleRow(R.string.immersive_full_screen, immersiveOption);

        // Debug-only row whose label warns when cloud data has not loaded yet.
        if (DeviceInfo.instance.debug) {
            String text = "Wipe cloud";
            if (!CloudSaveUtil.getInstance().loaded) {
                text += " - cloud not synced!";
            }
            addActionRowText(text, new WipeCloudSaveAction(this), true, false);
        }

        addToggleRow(R.string.start_games_in_fast_forward, GamePrefs.startFastForwardPref);
        addToggleRow(R.string.draw_plane_shadows, GamePrefs.planeShadowsPref);

        // Filled after the rows above are built; their listeners only read it when clicked, by
        // which time it is set.
        pendingToggles = new HashSet<Object>();
        pendingToggles.add(immersiveOption);

        Layout verticalLayout = new Layout(true);
        verticalLayout.spacing = indent;

        // The language row adds its label and its button directly, which keeps the two columns
        // aligned; the button opens LanguageScreen through ShowCreditsListener.
        if (!AppResources.isAmazon) {
            
            leftColumn.addChild(makeLabel(AppResources.resources.getString(R.string.language)));
            
            Widget button = GLGUIDialogBuilder.createSmallButton(R.string.language_name, State.Neutral);
            rightColumn.addChild(button);
           
            button.setClickListener(new ShowCreditsListener(this), -1);
        }

        verticalLayout.addChildren(new Widget[] {
                leftColumn, rightColumn
        });
        leftColumn.anchor = 0.0f;
        rightColumn.anchor = 1.0f;
        
        Layout panel = new Layout(true);
        Group dialog = GLGUIDialogBuilder.createDialogBackground();
        panel.addChild(dialog);

        // clicks on the panel itself are consumed without action
        panel.setClickListener(new NoOpListener(this), -1);

        Widget bm = GLGUIDialogBuilder.createSettingsTitle();
        dialog.addChild(bm);
        dialog.addChild(verticalLayout);

        addChild(panel);
        // Clicks on the screen itself call onBack.
        setClickListener(new BackListener(this), -1);
        zOrder = -1;
        panel.centerOnScreen(adPlacement);
        layout();
    }

    public OptionsScreen() {
        this(false);
    }

    /**
     * Always passes null as the string key, so ToggleOptionListener flips the cloud value; the
     * button shows On only when the key is non-null and its stored value is true.
     */
    private void addToggleRow(int labelResId, CloudPrefKey<Boolean> preferenceKey) {
        leftColumn.addChild(makeLabel(AppResources.resources.getString(labelResId)));
        PreferencesStore pres = PreferencesHolder.getAppPrefs();
        
        Widget button;
        if (preferenceKey != null
                && CloudDeviceRegistryHolder.getInstance()
                        .getValue(preferenceKey)) {
            button = GLGUIDialogBuilder.createSmallButton(R.string.on, State.On);
        } else {
            button = GLGUIDialogBuilder.createSmallButton(R.string.off, State.Off);
        }
        button.setClickListener(new ToggleOptionListener(this, null, pres, preferenceKey), -1);
        rightColumn.addChild(button);
    }

    private void addActionRow(int labelResId, Runnable action, boolean isOn, boolean refresh) {
        addActionRowText(AppResources.resources.getString(labelResId), action, isOn, refresh);
    }
    
    /**
     * The button's On/Off text comes from isOn at build time and only changes when the screen is
     * rebuilt.
     */
    private void addActionRowText(String label, Runnable action, boolean isOn, boolean refresh) {
        leftColumn.addChild(makeLabel(label));
        Widget button;
        if (isOn) {
            button = GLGUIDialogBuilder.createSmallButton(R.string.on, State.On);
        } else {
            button = GLGUIDialogBuilder.createSmallButton(R.string.off, State.Off);
        }
        button.setClickListener(new OptionToggleListener(this, action, refresh), -1);
        rightColumn.addChild(button);
    }

    /**
     * Each label takes the small dialog button's height as its minimum so it lines up with its
     * button in the other column.
     */
    private static Widget makeLabel(String labelText) {
        Layout horizontalLayout = new Layout(true);
        horizontalLayout.addLabel(labelText, TextSize.Small);
        Texture button = ScaledBitmapDefinitions.createTexture(Drawable.dialogButtonRightSmall);
        horizontalLayout.minHeight = button.height;
        horizontalLayout.anchor = 0.5f;
        return horizontalLayout;
    }

    @Override
    public void refresh() {
        // Rebuilding is how every row picks up new state; fromGameEvent is carried over, including
        // a value a toggle has just set.
        OptionsScreen optionsScreen = new OptionsScreen(fromGameEvent);
        MasterGui.getInstance().showScreen(optionsScreen);
    }

    @Override
    public boolean onBack() {
        // Finishes the current activity and starts it again with FLAG_ACTIVITY_NO_HISTORY. A
        // failed start is wrapped with the activity class name, the intent and the finishing
        // state, and is reported instead of thrown.
        if (fromGameEvent) {

            GameEventActivity activity = Engine.activity;
            activity.finish();
            Class<?> activityClass = activity.getClass();
            if (DebugLog.enabled) {
                new StringBuilder("Opening Activity: ").append(activityClass.getName());
            }
            Intent intent = new Intent(activity, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                RuntimeException toReport = new RuntimeException("Error occured going to Activity: "
                        + activityClass.getName() + ", intent=" + intent + ", activity finishing "
                        + (activity != null ? activity.isFinishing() : "null"), e);
                ExceptionHandler.handleCaughtException(toReport);
            }

        } else {

            MainMenuScreen mainScreen = MainMenuScreen.create();

            MasterGui.getInstance().showScreen(mainScreen);
        }

        return true;
    }

}
