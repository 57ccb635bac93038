/*
 * Builds the main menu: a take-off button that starts at scale 0.01 with a 200 ms timer, and a row
 * of buttons that tweens into its laid-out position from a start offset by its own height. The
 * screen stores the sign-in state at build time, and onShow and refresh replace it with a new menu
 * when that state changes. select maps click ids to map selection, options, dialogs, achievements
 * or sign-in, and a few other actions.
 */
package app.game;

import android.content.Intent;
import android.net.Uri;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.glguiframework.AdPlacement;
import dk.lantevik.glguiframework.GLGUIDialogCreator;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;

public class MainMenuScreen extends GLGUIFullScreen implements PageSelectListener {
    /**
     * Gap between the take-off button and the right screen edge.
     */
    private static int buttonSpacing = 60;
    private static float buttonOffset = -10.0f;
    private static int yOffset = 0;
    /**
     * menuIndex and highscoreTitle are not read in this class.
     */
    static int menuIndex = 99;
    static String highscoreTitle = "Highscore";
    private final boolean isController;

    private MainMenuScreen() {
        super(false, GLGUIFullScreen.BackgroundGameType.CLEAR_GAME);
        adPlacement = AdPlacement.None;
        // Remembers the sign-in state so onShow can rebuild the menu when it changes.
        isController = Engine.signedIn;
    }

    public static MainMenuScreen create() {
        final MainMenuScreen screen = new MainMenuScreen();

        // x is the screen width minus half the button width minus buttonSpacing, and y is the
        // vertical middle plus buttonOffset; for example, a screen 800 wide and a button 200 wide
        // give x 640.
        final Sprite button = (Sprite) screen.addSprite(ScaledBitmapDefinitions.Drawable.takeOff)
                .setClickListener(screen, 12);
        button.position.set(
                Engine.screenConfig.scaleX - button.getWidth() / 2.0f - MainMenuScreen.buttonSpacing,
                Engine.screenConfig.scaleY / 2.0f + MainMenuScreen.buttonOffset);
        button.clickSound = SoundManager.startGameSoundId;

        Layout layout = new Layout(true);
        screen.addWidget(layout);

        if (!AppResources.isAmazon) {
            // The first button's image depends on the sign-in state, and both variants share click
            // id 18.
            final ScaledBitmapDefinitions.Drawable first = screen.isController ? ScaledBitmapDefinitions.Drawable.buttonAchievements
                    : ScaledBitmapDefinitions.Drawable.buttonController;
            addButton(layout, first, screen, 18);
        }

        addButton(layout, ScaledBitmapDefinitions.Drawable.buttonStar, screen, 10);
        addButton(layout, ScaledBitmapDefinitions.Drawable.buttonSettings, screen, 7);

        // The unlock button appears only outside the full version, and not when isAmazon is set.
        if (!AppResources.isFullVersion && !AppResources.isAmazon) {
            addButton(layout, ScaledBitmapDefinitions.Drawable.buttonUnlock, screen, 5);
        }

        // The row is centred horizontally, then y is forced to 0.
        layout.centerOnScreen(screen.adPlacement);
        layout.position.y = 0;

        if (FeatureFlags.instance.isActive()) {
            // yOffset is assigned to the x coordinate as it stands.
            layout.position.x = MainMenuScreen.yOffset;
        }

        HudFactory.showLoadingScreen(screen);
        screen.layoutScreen();

        // The start point is the laid-out position moved by the row's height, so layoutScreen must
        // run first for position and height to be final.
        final Point2D animStart = new Point2D(layout.position.x, layout.position.y - layout.getHeight());
        final VectorTween tween = new VectorTween();
        tween.setTarget(layout);
        layout.addObject(tween);
        tween.setVectors(animStart, layout.position);
        layout.position.set(animStart);

        // A 200 ms timer attached to the button; the button is shrunk to 0.01, and ButtonFlyInTask
        // runs when the timer ends.
        final ValueTween timer = new ValueTween();
        timer.timeSystem = Engine.timeSystem;
        timer.setDuration(200);
        button.addObject(timer);
        timer.onFinish = new ButtonFlyInTask(button);
        button.setScale(0.01f);

        screen.layoutScreen();
        return screen;
    }


    private static void addButton(final Layout layout,
                                  final ScaledBitmapDefinitions.Drawable textureId,
                                  final MainMenuScreen screen,
                                  final int viewId) {

        layout.addSprite(textureId).setClickListener(screen, viewId);
    }

    @Override
    public void onShow() {
        // When the sign-in state has changed since the menu was built, it is replaced with a fresh
        // one so the button images match.
        if (Engine.signedIn != isController) {
            MasterGui.getInstance().showScreen(MainMenuScreen.create());
        }
    }

    @Override
    public void refresh() {
        // The screens are refreshed after sign-in and sign-out, so the menu follows the state.
        onShow();
    }

    @Override
    public void select(final int viewId) {
        MasterGui gui = MasterGui.getInstance();

        // Ids set in this file are 12 for map select, 18 for achievements or sign-in, 10 for the
        // total-progress dialog, 7 for options and 5 for the buy dialog; 4, 15, 16, 19 and 20 are
        // handled too.
        switch (viewId) {
            case 4:
                AchievementFactory.init();
                break;
            case 5:
                gui.queueDialog(GLGUIDialogCreator.Dialogs.BUY_THE_GAME);
                break;
            case 7:
                gui.showScreen(new OptionsScreen());
                break;
            case 10:
                gui.queueDialog(GLGUIDialogCreator.Dialogs.TotalProgress);
                break;
            case 12:
                gui.showScreen(MapSelectScreen.create());
                break;
            case 15:
                gui.showDialog(GLGUIDialogCreator.Dialogs.DIALOG_PURCHASE_DIAMONDS);
                break;
            case 16:
                // Beta program invite
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://beta-forum.example/group"));
                Engine.activity.startActivity(intent);
                break;
            case 18:
                // When signed in this opens achievements; otherwise it asks for sign-in first.
                if (Engine.signedIn) {
                    MasterGui.showAchievements();
                } else {
                    gui.promptGoogleSignIn();
                }
                break;
            case 19:
                ScreenCycler.start();
                break;
            case 20:
                AchievementScreens.resetPrinting();
                break;
        }
    }
}
