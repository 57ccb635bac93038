/*
 * Full-screen offer to continue a lost game for coins. A panel shows the price and a bar that
 * empties over a four-second countdown, and tapping the panel tries to pay. Paying resets and
 * restarts the current game. Having too few coins opens the need-more-coins dialog, whose callback
 * rewinds the timer. If the countdown runs out first, the game is aborted. The timer lives in its
 * own object manager, which is updated only while no dialog is open, so the countdown pauses
 * behind dialogs.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.glguiframework.AdPlacement;
import dk.lantevik.glguiframework.GLGUIDialogCreator;
import dk.lantevik.glguiframework.GLGUIDialogCreator.Dialogs;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;

public final class ContinueScreen extends GLGUIFullScreen implements PageSelectListener {
    /**
     * Limit on how many continues one game can take; showContinueOffer compares restartCount
     * against it.
     */
    public static final MaskedInt coinsItemType = new MaskedInt(3);
    private final ObjectManager overlay;
    Runnable continueClickHandler;
    private final Layout panel;
    private final int coinCost;
    Layout coinBar;
    final ValueTween timer;

    public ContinueScreen() {
        super(true, BackgroundGameType.KEEP_CURRENT);
        this.overlay = new ObjectManager(1, 1, 1, 0);
        this.continueClickHandler = new ContinueClickHandler(this);
        this.panel = new Layout(false);
        this.panel.padding = 20.0f;
        this.panel.anchor = 0.5f;
        // The price is fixed when the screen is built, based on the current game's restart count.
        this.coinCost = getCoinCost();
        Layout coinRow = new Layout(true);
        coinRow.addChild(new Sprite(Drawable.coin));
        coinRow.addLabel(String.valueOf(coinCost), UIResources.getStrokedText(TextSize.XL));
        coinRow.anchor = 0.5f;

        // The whole panel is the tap target; select ignores the index it receives and calls
        // tryContinue.
        this.panel.setClickListener(this, -1);
        this.coinBar = new Layout(true);
        coinBar.setBackground(Drawable.barForeground);
        // The bar has no children; it takes the bar image's size (a zero-width patch cannot be cropped).
        coinBar.minWidth = ScaledBitmapDefinitions.createTexture(Drawable.barForeground).width;
        coinBar.minHeight = ScaledBitmapDefinitions.createTexture(Drawable.barForeground).height;
        Layout layout2 = new Layout(false);
        layout2.minWidth = ScaledBitmapDefinitions.createTexture(Drawable.barForeground).width;
        layout2.minHeight = ScaledBitmapDefinitions.createTexture(Drawable.barForeground).height;
        layout2.setBackground(Drawable.barBackground);
        layout2.addChild(coinBar);

        this.panel.addLabel(R.string.continue_, TextSize.XL);
        this.panel.addChild(coinRow);
        this.panel.addChild(layout2);
        coinRow.anchor = 0.5f;
        this.panel.anchor = 0.5f;
        this.addToScreen(this.panel);
        this.panel.setBackground(Drawable.continueQuestionBackground);

        this.panel.centerOnScreen(AdPlacement.None);
        // Places the panel so that its top edge sits 10 units below scaleY.
        this.panel.position.y = ((Engine.screenConfig.scaleY - 10.0f) - this.panel.getHeight());
        this.panel.layout();
        // Runs on the UI clock; value is treated as progress, and the check in update treats 1.0
        // as the end of the 4000-unit span.
        this.timer = ValueTween.createWithDuration(4000.0f, GameContext2.uiTime);
        this.overlay.addObject(this.timer);
        this.relayout();
    }

    private static int getCoinCost() {
        int coinCost;
        try {
            GameScreen c = ((GameScreen) MasterGui.getInstance().currentScreen);
            // restartCount indexes the threshold table. For example, after two restarts the cost
            // is THRESHOLDS[2].
            coinCost = SpeedThresholds.THRESHOLDS[c.restartCount];
        } catch (ClassCastException e) {
            // If the current screen is not a GameScreen, the price falls back to 99999.
            coinCost = 99999;
        }
        return coinCost;
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        if (! MasterGui.getInstance().hasOpenDialog()) {
            this.overlay.update(dt);
            // The remaining fraction goes into offsets[2], so the bar empties as time passes. For
            // example, at value 0.25 it is set to 0.75.
            final float remaining = 1.0f - this.timer.value;
            this.coinBar.offsets[2] = remaining;
            // Timeout: refresh the GUI and abort the game. This check runs on every frame in which
            // the timer is at or past 1.
            if (this.timer.value >= 1.0f) {
                MasterGui.getInstance().refresh();
                GameContext2.gameScreen.abort();
            }
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        this.overlay.reset();
    }

    @Override
    public final void onHide() {
        // Hiding the screen rewinds the countdown, so the next showing starts with the full
        // duration.
        this.timer.elapsed = 0.0f;
    }

    @Override
    public final void select(int index) {
        this.tryContinue();
    }

    final void tryContinue() {
        final String source = "Continue";
        // The spend is tagged with its source and price, for example Continue_50 for a 50-coin
        // continue.
        if (MapUnlocks.spendCoins(new MaskedInt(this.coinCost), source + "_" + this.coinCost)) {
            ((GameScreen) MasterGui.getInstance().currentScreen).reset();
            GameContext2.gameScreen.restart();
            MasterGui.getInstance().refresh();
        } else {
            // If the spend fails, the dialog receives ContinueClickHandler, which rewinds the
            // timer when the dialog is dismissed.
            GLGUIDialogCreator.create(Dialogs.NEED_MORE_COINS, this.continueClickHandler).h_();
        }
    }

    public static boolean showContinueOffer(ObjectManager objects) {
        // The offer is made only while restarts stay below coinsItemType and the balance is at
        // least 100. The screen then appears after ContinueTransition's 500-unit wait.
        final boolean accept = GameContext2.gameScreen.restartCount < coinsItemType.getValue() && CurrencyStore.getBalance().getValue() >= 100;
        if (accept) {
            objects.addObject(new ContinueTransition());
        }
        return accept;
    }
}
