/*
 * Central GUI singleton that owns the screen and dialog stack manager, the touch ticker and the
 * render-mode controller, and advances them all from update. showNextScreen only records a new
 * game view; the next update swaps it in, drops shared game context and empties both stacks.
 * Runnables given to postEvent wait for processEvents. Ad, billing, sign-in, score and market
 * requests leave as events posted to Engine.eventHandler. Static helpers convert banner sizes by
 * display density and grant the daily bonus.
 */
package app.game;

import android.os.Bundle;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.glgui.UiEventCode;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.glguiframework.AdPlacement;
import dk.lantevik.glguiframework.GLGUIDialogCreator;
import dk.lantevik.glguiframework.GLGUIDialogCreator.Dialogs;
import dk.lantevik.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class MasterGui implements ScreenStack {

    /**
     * Idle render mode handed to the controller for when continuous rendering is off.
     */
    private static final int NO_MODE = 0;
    private final GLSurfaceView view;
    /**
     * Set by create and returned by getInstance; it stays null until create runs, and each create
     * replaces it.
     */
    private static MasterGui instance;
    /**
     * Advanced once per update call with the frame delta.
     */
    public final ObjectManager frameTimer = new ObjectManager(
            8, 2, 2, 0);
    public boolean screenEnabled = true;
    private final GlRenderModeController renderMode;
    public final GameTicker ticker;
    public final ScreenStackManager screens;
    private MapLevel currentMap;
    public GameViewHost currentScreen;
    public boolean adsEnabled;
    private boolean inGameAds;
    private GameViewHost nextScreen;
    private GameViewHost menuScreen;
    private AchievementFlags mapSelection;
    public boolean dialogPending;
    /**
     * Volatile so that other threads can read it. It is written through setPausedFlag, which also
     * reports the value to CrashReporter.
     */
    public volatile boolean paused;
    /**
     * Holds runnables from postEvent; processEvents runs them in insertion order.
     */
    private final ArrayList<Runnable> eventQueue = new ArrayList<Runnable>();

    /**
     * Wires the input buffer into the ticker. The ticker, render controller and this host go into
     * the stack manager, and MainMenuScreen becomes the class that updateState compares the top
     * screen against.
     */
    private MasterGui(GLSurfaceView view) {
        this.view = view;
        this.renderMode = new GlRenderModeController(view, NO_MODE);
        final TouchBuffer input = new TouchInputHandler2(this);
        this.ticker = new GameTicker(input);
        this.screens = new ScreenStackManager(this.renderMode, this.ticker, this, MainMenuScreen.class);
    }

    public static MasterGui getInstance() {
        return instance;
    }

    public static MasterGui create(GLSurfaceView view) {
        return instance = new MasterGui(view);
    }

    @Override
    public final ScreenStackManager getRootMenu() {
        return this.screens;
    }

    /**
     * Called by ScreenStackManager.updateState whenever screenActive flips. True pauses the
     * current view and releases its touch renderer; false calls the view's onDestroy.
     */
    @Override
    public final void setPaused(boolean paused) {
        if (this.currentScreen != null) {
            if (paused) {
                this.currentScreen.onPause();
                this.currentScreen.getRenderer().onRelease();
            } else {
                this.currentScreen.onDestroy();
            }
        }
    }

    /**
     * Reached from update when back is handled by no dialog or screen. It opens the pause menu
     * unless the current view is a GameScene or there is none.
     */
    @Override
    public final void clearScreens() {
        if (this.currentScreen != null && !(this.currentScreen instanceof GameScene)) {
            showScreen(PauseMenu.create());
        }
    }

    /**
     * Callback from ScreenStackManager.pushScreen once the screen is on the stack, letting the
     * screen apply its background against this host.
     */
    @Override
    public final void pushScreen(Screen mainMenu) {
        mainMenu.applyBackground(this);
    }

    /**
     * Returns to a start state. It stops continuous rendering and selects MapMetaData.greenFields.
     * Unless DebugLog.flagUpperD is set, it also prepares the map select screen and each map's
     * miniature texture. Finally it clears the paused flag and shows the splash screen as the only
     * screen.
     */
    @Override
    public final void popScreen() {
        this.renderMode.setContinuous(false);
        new BallPathController(null);
        selectMap(MapMetaData.greenFields);
        if (!DebugLog.flagUpperD) {
            MapSelectScreen inst = MapSelectScreen.create();
            inst.refresh();
            for (MapMetaData mapData : MapMetaData.allMaps) {
                ScaledBitmapDefinitions.createTexture(mapData.miniatureImage);
            }
        }
        this.setPausedFlag(false);
        showScreen(SplashScreen.create());
    }

    /**
     * Runs one frame. It advances game time, then either swaps in a pending view or updates the
     * ticker. After that it handles a pending back request, updates the stacks and the current
     * view, and asks for a render if one is needed.
     */
    @Override
    public final void update(float delaInSeconds) {
        Engine.timeSystem.update(delaInSeconds);
        // Cleared first so that any step below can set it again when it needs a frame.
        Engine.camera.redrawNeeded = false;
        // A view set by showNextScreen is swapped in on the next call. The ticker is not updated
        // on the swap frame.
        if (this.nextScreen != null) {
            final GameViewHost nx = this.nextScreen;
            if (this.menuScreen != null) {
                this.menuScreen.onResume();
                this.menuScreen = null;
            }
            Engine.renderState.apply(GlState.gl10, false);
            // The paused flag becomes true exactly when the incoming view is a GameScreen.
            setPausedFlag(nx instanceof GameScreen);
            updateAds(AdPlacement.None);
            // Calls onResume on the outgoing view before it is replaced.
            resumeCurrentScreen();
            this.currentScreen = nx;
            // Drops the shared per-game state so the new view starts without the previous game's
            // objects; numberedPlaneCount goes back to 3.
            if (GameContext2.stageMain != null) {
                GameContext2.stageMain.reset();
            }
            GameContext2.alertTracker = null;
            GameContext2.gameScreen = null;
            GameContext2.achievementListener = null;
            GameContext2.landingStats = null;
            GameContext2.specialRound = null;
            GameContext2.numberedPlaneCount = 3;
            GameContext2.gameTime = null;
            GameContext2.uiTime = null;
            // Gives the new view the viewport size before its first frame.
            nx.onTouch(Engine.screenConfig.viewWidth, Engine.screenConfig.viewHeight);
            this.screens.clearScreens();
            this.screens.clearDialogs();
            this.screens.updateState();
            // Makes the ticker zero the touch count for the next two frames, discarding touches
            // from before the switch.
            this.ticker.pendingReset = true;
            Engine.camera.redrawNeeded = true;
            System.gc();
            this.nextScreen = null;
        } else {
            ticker.update(delaInSeconds);
        }
        this.frameTimer.update(delaInSeconds);
        // A pending back request is consumed once here, with the menu sound.
        if (this.dialogPending) {
            this.dialogPending = false;
            SoundManager.playSound(SoundManager.menuSoundId);
            final ScreenStackManager stack = this.screens;
            // The top dialog handles it if it can, else the top screen, else the host
            if (!stack.dialogs.isEmpty() && stack.dialogs.peek().dismissOnBack) {
                stack.dialogs.peek().onBackPressed();
            } else if (!stack.screens.isEmpty()) {
                stack.screens.peek().onBackPressed();
            } else {
                stack.host.clearScreens();
            }
        }
        // With screenEnabled false, the dialog and screen stacks freeze while the ticker and the
        // current view keep running.
        if (screenEnabled) {
            screens.update(delaInSeconds);
        }
        if (currentScreen != null) {
            currentScreen.setFlag(delaInSeconds, this.screens.screenActive);
        }
        // Because && binds tighter than ||, redrawNeeded forces a render even in continuous mode.
        // Otherwise a render is requested only when rendering is not continuous and either a view
        // was queued during this frame or the current view's handleBack returns true.
        if (!this.renderMode.continuous &&
                ((this.nextScreen != null) || (this.currentScreen != null &&
                        this.currentScreen.handleBack(this.screens.screenActive))) || Engine.camera.redrawNeeded) {
            this.view.requestRender();
        }
    }

    /**
     * Select map to be played in the next game.
     */
    public final void selectMap(MapMetaData mapData) {
        // GL texture and blend state are reset only when the map changes or none is loaded yet.
        if (this.currentMap == null || this.currentMap.metaData != mapData) {
            Engine.textureTracker.bind(GlState.gl10);
            Engine.blendTracker.restore(GlState.gl10);
        }
        // The controller and flags are rebuilt on every call. The resulting mapSelection is what
        // render and showNextScreen hand to the new game view.
        this.currentMap = mapData.createController();
        this.mapSelection = new AchievementFlags(true, this.currentMap, true);
    }

    /**
     * Builds a GameScene from the last selectMap result whenever the current view is anything
     * else. Once a GameScene is current, later calls do nothing.
     */
    @Override
    public final void render() {
        if (!(this.currentScreen instanceof GameScene)) {
            resumeCurrentScreen();
            // Texture and blend state are reset only when Engine.isGlTexCombAllowed returns true;
            // shade and cull state are applied in every case.
            if (Engine.isGlTexCombAllowed()) {
                Engine.textureTracker.bind(GlState.gl10);
                Engine.blendTracker.restore(GlState.gl10);
            }
            Engine.shadeTracker.apply(GlState.gl10);

            Engine.cullTracker.bind(GlState.gl10);
            this.currentScreen = new GameScene(this.mapSelection);
            this.currentScreen.onTouch(Engine.screenConfig.viewWidth, Engine.screenConfig.viewHeight);
            this.screens.updateState();
        }
    }

    private void resumeCurrentScreen() {
        if (this.currentScreen != null) {
            this.currentScreen.onResume();
        }
    }

    /**
     * Replaces the whole screen stack with one screen, whereas queueScreen pushes on top of what
     * is there.
     */
    public final void showScreen(Screen menuScreen) {
        screens.clearScreens();
        screens.pushScreen(menuScreen);
    }

    public final void queueScreen(Screen screen) {
        this.screens.pushScreen(screen);
    }

    /**
     * Posts only when the feature flag and adsEnabled are both on. The banner is requested visible
     * for any placement other than None.
     */
    private void updateAds(AdPlacement pos) {
        if ((FeatureFlags.instance.isActive()) && this.adsEnabled) {
            final boolean visible = pos != AdPlacement.None;
            Engine.eventHandler.postEvent(UiEventCode.MENU_ADS, new BooleanStringParams(visible, "Std"));
        }
    }

    /**
     * inGameAds remembers the last request so that refresh can post it again.
     */
    public final void showInGameAds() {
        inGameAds = true;
        Engine.eventHandler.postEvent(UiEventCode.INGAME_ADS, new BooleanStringParams(true, "InG"));
    }

    public final void hideInGameAds() {
        inGameAds = false;
        Engine.eventHandler.postEvent(UiEventCode.INGAME_ADS, new BooleanStringParams(false, "InG"));
    }

    public final boolean hasOpenDialog() {
        return !this.screens.dialogs.isEmpty();
    }

    /**
     * Only records the view; update swaps it in on its next call.
     */
    public final void showNextScreen() {
        this.nextScreen = new GameScreen(this.mapSelection);
    }

    /**
     * Swaps in the shared no-op view and clears the paused flag. The dialog stack is left
     * untouched.
     */
    @Override
    public final void closeDialog() {
        ThreadUtils.checkSurfaceThread();
        this.setPausedFlag(false);
        this.currentScreen = NoOpScreenPhase.INSTANCE;
    }

    /**
     * The same value is reported to CrashReporter as the game-in-progress state.
     */
    public final void setPausedFlag(boolean paused) {
        this.paused = paused;
        CrashReporter.setGameInProgress(paused);
    }

    public static void resumeGame() {
        Engine.camera.redrawNeeded = true;
    }

    /**
     * Queued runnables wait until the time system has done more than 5 updates, and until then a
     * render is requested so frames keep coming. A runnable that posts another gets it run in the
     * same call.
     */
    @Override
    public final void processEvents() {
        if (Engine.timeSystem.updateCount > 5) {
            while (!eventQueue.isEmpty()) {
                // remove(0) keeps first-in, first-out order.
                final Runnable runnable = eventQueue.remove(0);
                if (DebugLog.flagN) {
                    new StringBuilder("MasterGlGui.doProcessQueuedEvents: Executing ").append(runnable.getClass());
                }
                runnable.run();
            }
        } else if (!eventQueue.isEmpty()) {
            this.view.requestRender();
        }
    }

    public static void resetGlState() {
        FrameRateCounter.reset();
    }

    /**
     * Empties the screen stack, recomputes the stack state and posts the in-game ad state again.
     */
    public final void refresh() {
        this.screens.clearScreens();
        this.screens.updateState();
        if (inGameAds) {
            showInGameAds();
        } else {
            hideInGameAds();
        }
    }

    public final void showBattleScreen() {
        setPausedFlag(false);
        showScreen(MainMenuScreen.create());
    }

    /**
     * Disposes any open dialogs first, so the new dialog is the only one; showDialog stacks on top
     * instead.
     */
    @Override
    public final void pushDialog(Dialog desktop) {
        this.screens.clearDialogs();
        this.screens.pushDialog(desktop);
    }

    public final void showDialog(final Dialog dialog) {
        this.screens.pushDialog(dialog);
    }

    /**
     * Builds the dialog through GLGUIDialogCreator and stacks it above any open dialogs.
     */
    public final void showDialog(final Dialogs dialog) {
        final Dialog desktop = GLGUIDialogCreator.create(dialog, null);
        this.screens.pushDialog(desktop);
    }

    /**
     * Goes through pushDialog, so the created dialog replaces any open dialogs.
     */
    public final void queueDialog(final Dialogs dialog) {
        pushDialog(GLGUIDialogCreator.create(dialog, null));
    }

    /**
     * Pops only the top dialog and runs its onDismiss. ArrayDeque.pop throws
     * NoSuchElementException when no dialog is open.
     */
    @Override
    public final void clearDialogs() {
        this.screens.popDialog();
    }

    /**
     * Runs on the first frame after a pause: a press cut off by the pause never gets its release,
     * so every pressed state is dropped.
     */
    @Override
    public final void releaseAll() {
        for (Dialog d : this.screens.dialogs) {
            d.resetPressed();
        }
        for (Screen s : this.screens.screens) {
            s.resetPressed();
        }
    }

    public static void openMarket() {
        Engine.eventHandler.postEvent(UiEventCode.GOTO_MARKET_FULL, null);
    }

    /**
     * Must be called on the surface thread; the runnable runs later in processEvents.
     */
    @Override
    public final void postEvent(Runnable event) {
        ThreadUtils.checkSurfaceThread();
        eventQueue.add(event);
    }

    /**
     * Banner width divided by display density.
     */
    public static float getAdRatio() {
        return AdStateAccess.getBannerWidth() / DisplayMetricsManager.density;
    }

    /**
     * Returns zero when the feature flag is off or the placement is None. Otherwise it takes the
     * banner height, or its minimum while the height is not positive, divides by density and
     * raises the result to at least 66.6. For example, 100 at density 2 gives 50, raised to 66.6,
     * while 300 gives 150.
     */
    public static float computeAdHeight(AdPlacement pos) {
        ThreadUtils.checkSurfaceThread();
        float fAdHeight = 0.0F;
        if ((FeatureFlags.instance.isActive()) && pos != AdPlacement.None) {
            int height = AdStateAccess.getBannerMinimumHeight();
            int visibleHeightPx = AdStateAccess.getBannerHeight();
            if (visibleHeightPx <= 0) {
                visibleHeightPx = height;
            }
            fAdHeight = Math.max(visibleHeightPx / DisplayMetricsManager.density, 66.6F);
        }
        return fAdHeight;
    }

    /**
     * Banner height minus its Y offset, divided by density; 200 and 50 at density 2 give 75.
     */
    public static float getFreeSpace() {
        final int totalHeightPx = AdStateAccess.getBannerHeight();
        final int freeYPx = AdStateAccess.getBannerOffsetY();
        return (totalHeightPx - freeYPx) / DisplayMetricsManager.density;
    }

    /**
     * Wraps the SKU in a Bundle under the key "SKU" and posts it as a billing purchase event.
     */
    public static void purchaseSku(String sku) {
        ThreadUtils.checkSurfaceThread();
        Bundle bundle = new Bundle();
        bundle.putString("SKU", sku);
        Engine.eventHandler.postEvent(UiEventCode.BILLING_PURCHASE, new BundleParams(bundle));
    }

    /**
     * Posts the map's signature for the leaderboard only when signed in; otherwise it opens the
     * sign-in dialog.
     */
    public final void showHighscores(MapMetaData signature) {
        ThreadUtils.checkSurfaceThread();
        if (Engine.signedIn) {
            ScoreMessage msg = new ScoreMessage();
            msg.value = signature.signature;
            Engine.eventHandler.postEvent(UiEventCode.GOOGLE_HIGHSCORES, msg);
        } else {
            promptGoogleSignIn();
        }
    }

    public static void showAchievements() {
        ThreadUtils.checkSurfaceThread();
        Engine.eventHandler.postEvent(UiEventCode.GOOGLE_ACHIEVEMENTS, null);
    }

    public static void signOut() {
        Engine.eventHandler.postEvent(UiEventCode.GOOGLE_SIGN_OUT, null);
    }

    /**
     * Replaces any open dialogs with the sign-in prompt.
     */
    public final void promptGoogleSignIn() {
        ThreadUtils.checkSurfaceThread();
        queueDialog(Dialogs.SIGN_IN_TO_GOOGLE_PLAY_SERVICES);
    }

    /**
     * Uses synced time when the time source has it, else the device clock, and records which one
     * was used. When a bonus is available, it stores today as the last day played, updates the
     * streak, adds the coins and shows the dialog. Otherwise only the time-source flag changes.
     */
    public static void showDailyBonus(DailyBonusManager bonus) {
        Date today;
        if (bonus.timeSource.isSynced()) {
            today = bonus.timeSource.getSyncedTime();
        } else {
            Calendar c = Calendar.getInstance();
            today = c.getTime();
        }
        if (DebugLog.flagN) {
            new StringBuilder("showDailyBonusDialogIfTimeAndUpdateDayCounter: ").append(today.toString());
        }
        final boolean hasGamesServiceTime = bonus.timeSource.isSynced();
        final boolean showBonusDialog = bonus.isBonusAvailable();
        bonus.setNetworkTimeUsed(hasGamesServiceTime);
        // Read before the branch below stores today's time.
        long lastTime = DailyBonusManager.getLastBonusTime();

        if (showBonusDialog) {
            CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.lastDayPlayedPref,
                    new MaskedLong(today.getTime()));
            // The bonus starts at 1 day. If isNextDay holds against the last bonus time, it is the
            // stored streak plus 1, capped by capBonusAmount.
            int amount = 1;
            if (DailyBonusManager.isNextDay(today.getTime(), lastTime)) {
                amount = CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.daysInARowPref).getValue() + 1;
                amount = DailyBonusManager.capBonusAmount(amount);
            }
            // With a stored streak of 2 on the next day, amount becomes 3 if the cap allows. Today
            // then pays 3 times the basic reward, and the dialog shows the basic reward times
            // capBonusAmount(4).
            int basic = CurrencyStore.REWARD_LARGE.getValue();
            // The next day's amount is shown too, also capped.
            int todayAmount = basic * amount;
            int nextDayAmount = basic * DailyBonusManager.capBonusAmount(amount + 1);
            // The stored streak becomes the capped amount, so it restarts at 1 whenever the day is
            // not the next one.
            CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.daysInARowPref, new MaskedInt(amount));
            MapUnlocks.addCoins(new MaskedInt(todayAmount));
            DailyBonusManager.showBonusDialog(todayAmount, nextDayAmount);
            DailyBonusManager.bonusShown = true;
        } else {
            if (DebugLog.flagN) {
                long t = today.getTime() - lastTime;
                float hours = t / 3.6E06F;
                new StringBuilder("showDailyBonusDialogIfTimeAndUpdateDayCounter: not exactly the day after last, no reward, time since last played in hours ").append(hours);
            }
        }
    }

    public static void closeDailyBonus() {
        Engine.eventHandler.postEvent(UiEventCode.DAILY_BONUS_CLOSED, null);
    }


}
