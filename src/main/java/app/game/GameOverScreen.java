/*
 * Builds the game-over screen and records a finished game. awardCoins updates play counters, saves
 * landing stats, submits the score and credits achievement coins. The private constructor, reached
 * through create, sets up the coin panel and, when the current achievement is maxed, queues a coin
 * burst and an achievement screen before the score. showScore slides in the score widget, and its
 * finish runs showResultControls, which adds the next achievement card, the menu buttons and the
 * play-again button. Small Runnable tasks chain these steps through tween finish and dismiss
 * callbacks, and select maps click ids to highscores, back, the next screen and a statistics
 * dialog.
 */
package app.game;

import android.support.annotation.Nullable;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.achievements.Achievements.AchievementSubType;
import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.glguiframework.AdPlacement;
import dk.lantevik.glguiframework.GLGUIDialogBuilder;
import dk.lantevik.glguiframework.GLGUIDialogCreator;
import dk.lantevik.glguiframework.GLGUIFullScreen;
import dk.lantevik.glguiframework.GLGUIFullScreen.BackgroundGameType;
import dk.lantevik.views.GameActivity;
import dk.lantevik.views.GameEventActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class GameOverScreen extends GLGUIFullScreen implements PageSelectListener
{
    static int spacing = 15;
    /**
     * offsetX and offsetY shift the screen centre in centerOffset, which every coin burst here
     * receives.
     */
    public static int offsetX = 170;
    public static int offsetY = 100;
    final MapMetaData map;
    /**
     * Coin counter shown on this screen; each CoinBurst created here is given it.
     */
    CoinCounterPanel panel;
    @Nullable
    Achievement achievement;
    /**
     * Set by showScore; showResultControls reads its position for the bonus-coin burst, so
     * showScore must have run before that burst is built.
     */
    TextLabel scoreText;
    private final int maxInAir;
    private final long flightTimeMs;
    final int bonusCoins;
    private final int score;
    /**
     * Null when the constructor got no extra text; otherwise showResultControls adds it to the
     * screen.
     */
    WrappedTextBlock extraLayer;

    // Slides in the next achievement card and the menu buttons, then shows the play-again button.
    static void showResultControls(GameOverScreen screen)
    {
        // Null when the map has no next achievement, in which case no card is added.
        Achievement next = Achievements.nextAchievement(screen.map);

        if (next != null) {
            Widget card = HudFactory.buildAchievementItem(next);
            screen.addWidget(card);
            // Start point: with direction (0, 1), x becomes the card width times 0, which is 0,
            // and y stays the screen height, so the card slides from (0, screen height) to its
            // laid-out position.
            Point2 direction = new Point2D(0.0f, 1.0f);
            Point2 start = new Point2D(card.getWidth(), screen.getHeight());
            float x = start.getX() * direction.getX();
            float y = start.getY();
            start.set(x, direction.getY() * y);

            if (DebugFlags2.DEBUG && !Float.isInfinite(start.getX()) && !Float.isNaN(start.getX()) && !Float.isInfinite(start.getY())) {
                Float.isNaN(start.getY());
            }

            animateTo(card, start, card.position);
        }

        Layout buttons = new Layout(false);
        // Click id 2 leads to onBack through select.
        buttons.addSprite(ScaledBitmapDefinitions.Drawable.buttonMenu).setClickListener(screen, 2);

        // The highscores button (click id 1) is left out when isAmazon is set; its image depends
        // on whether the player is signed in.
        if (!AppResources.isAmazon) {
            buttons.addSprite(Engine.signedIn ? ScaledBitmapDefinitions.Drawable.buttonHighscores
                    : ScaledBitmapDefinitions.Drawable.buttonHighscoresController).setClickListener(screen, 1);
        }

        buttons.spacing = 25.0f;
        screen.addWidget(buttons);
        // The row is centred vertically and slides from its own width to the left of x 0 into x 0.
        float buttonsY = Engine.screenConfig.scaleY / 2.0f - buttons.getHeight() / 2.0f;
        animateTo(buttons, new Point2D(-buttons.getWidth(), buttonsY), new Point2D(0.0f, buttonsY));

        Sprite playAgain = new Sprite(ScaledBitmapDefinitions.Drawable.buttonPlayAgainBig);
        playAgain.setClickListener(screen, 3);
        playAgain.centerOnScreen(screen.adPlacement);
        screen.addWidget(playAgain);
        // The float tween targets the screen but is attached to the play-again sprite, and it uses
        // the same 350 ms ease as the slides.
        TargetFloatTween fadeIn = TargetFloatTween.init().setTarget(screen);
        playAgain.addObject(fadeIn);
        setSlideAnimation(fadeIn);
        fadeIn.setRange(0.0f, 1.0f);

        if (screen.extraLayer != null) {
            screen.addWidget(screen.extraLayer);
        }

        // The burst gets the score label's position, so scoreText must already be set by
        // showScore.
        if (screen.bonusCoins > 0) {
            screen.addObject(new CoinBurst(screen.bonusCoins, screen.panel, screen.scoreText.position, centerOffset()));
        }

        screen.layoutScreen();
        // When the play-again tween ends, AdCheckTask may request an ad refresh.
        fadeIn.onFinish = new AdCheckTask(screen);
    }

    /**
     * Records a finished game and returns the base reward from ScoreReporter.submitScore. It
     * increments two play counters, sends a game-over analytics event and saves landing stats
     * before submitting. If an achievement is current, it persists the score against it, adds its
     * reward when maxed, and credits base plus that reward through MapUnlocks.addCoins; that
     * credit happens only inside the achievement branch.
     */
    public static int awardCoins(final MaskedInt score,
                                 int maxInAir,
                                 long flightTimeMs,
                                 final MapMetaData map)
    {
        CloudDeviceRegistryHolder.getInstance().incrementInt(GamePrefs.iaPlayedPref, 1);
        CloudDeviceRegistryHolder.getInstance().incrementDecimal(GameActivity.gamesPlayedPref, MaskedInt.ONE);

        Analytics.sendEvent("ac_game_over", String.valueOf(map.uniqueId), "no_label", score.getValue());

        GameContext2.landingStats.saveStats(map, flightTimeMs, maxInAir);
        int baseReward = ScoreReporter.submitScore(map, score.getValue());
        int totalReward = baseReward;

        Achievement achievement = GameContext2.achievementListener.achievement;

        if (achievement != null) {
            achievement.persistAchieved(score.getValue(), true);
            int achievedReward = achievement.isMaxed() ? achievement.computeReward().getValue() : 0;
            MapUnlocks.addCoins(new MaskedInt(baseReward + achievedReward));
            totalReward += achievedReward;

            float achPoints = Achievements.countUnlocked();
            // Rounds the unlocked count down to a multiple of 5 times the subtype count; for
            // example, with 4 subtypes the step is 20, so 47 unlocked gives 40.
            int levelsPerAch = 5 * Achievements.AchievementSubType.values().length;
            int totalLevel = (int) (achPoints / levelsPerAch) * levelsPerAch;
            // Flight time in minutes; for example, 90 000 ms gives 1.5. The zero check skips both
            // events and keeps the per-minute rate finite.
            float minutes = (float) flightTimeMs / 60_000;
            if (minutes > 0) {
                Analytics.sendEvent("GameAchCoinsEarnedPrMinute", AchievementKeys.totalLevelKey(totalLevel), AchievementKeys.mapKey(map), (int) (totalReward / minutes));
                Analytics.sendEvent("GameAchCoinsEarned", AchievementKeys.totalLevelKey(totalLevel), AchievementKeys.mapKey(map), totalReward);
            }
        }

        return baseReward;
    }

    /**
     * Reads the current achievement from the shared listener, sets up the coin panel, then either
     * queues the achievement celebration or shows the score at once.
     */
    private GameOverScreen(final MaskedInt score,
                           int maxInAir,
                           long flightTimeMs,
                           final MapMetaData map,
                           String extraLayer,
                           int bonusCoins)
    {
        super(false, GLGUIFullScreen.BackgroundGameType.KEEP_CURRENT);
        this.map = map;
        this.maxInAir = maxInAir;
        this.flightTimeMs = flightTimeMs;
        this.bonusCoins = bonusCoins;
        this.score = score.getValue();
        this.extraLayer = extraLayer == null ? null : new WrappedTextBlock(500.0f, extraLayer, new TextStyles().mediumFont);
        achievement = GameContext2.achievementListener.achievement;
        adPlacement = AdPlacement.None;

        HudFactory.addScoreLabel(this, R.string.game_over);
        panel = new CoinCounterPanel();
        // An achievement that is not maxed contributes 0.
        int achievedReward = achievement != null && achievement.isMaxed() ? achievement.computeReward().getValue() : 0;

        int finalEarnedCoins = bonusCoins + achievedReward;

        // The panel gets minus the coins earned on this screen before the current balance is set;
        // for example, 50 bonus coins and a 100-coin maxed reward give a change of -150.
        panel.applyCoinChange(-finalEarnedCoins);
        panel.setCoins(CurrencyStore.getBalance().getValue());
        this.addWidget(panel);

        ArrayList<Runnable> tasks = new ArrayList<>();
        Achievement achievedAchievement = GameContext2.achievementListener.achievement;
        ArrayList<CongratsScreen> congratsScreens = new ArrayList<>();

        // Only a maxed achievement gets a coin burst after 1000 ms and an achievement screen,
        // whose 500 ms tween is wrapped in a task instead of being started here.
        if (achievedAchievement != null && achievedAchievement.isMaxed()) {
            final CoinBurst burst = new CoinBurst(
                    achievedAchievement.computeReward().getValue(), panel,
                    new Point2D(Engine.screenConfig.scaleX / 2.0f, Engine.screenConfig.scaleY / 2.0f),
                    centerOffset());
            ValueTween tween = ValueTween.createWithDuration(1000, Engine.timeSystem);
            tween.onFinish = new AddFlightInfoTask(this, burst);
            addObject(tween);
            final AchievementScreen screen = new AchievementScreen(achievedAchievement);
            ShowAndStartTask onFinish = new ShowAndStartTask(this, screen, 0);
            ValueTween tween2 = ValueTween.createWithDuration(500, Engine.timeSystem);
            tween2.onFinish = onFinish;
            tasks.add(new AddAnimationTask(this, tween2));
            congratsScreens.add(screen);
        }

        // Each congrats screen's dismissal starts the next task, and the last one's dismissal
        // shows the score. With at most one entry, the loop body never runs, and dismissing the
        // single screen calls showScore.
        if (tasks.size() > 0) {
            for (int i = 1; i < tasks.size(); i++) {
                congratsScreens.get(i - 1).setOnDismiss(tasks.get(i));
            }

            congratsScreens.get(congratsScreens.size() - 1).setOnDismiss(new ShowScoreTask(this));
            // Runs the first task now, adding the 500 ms tween that then shows the achievement
            // screen.
            tasks.get(0).run();
        }
        else {
            // No celebration, so the score is shown at once.
            showScore();
        }

        layoutScreen();
    }

    /**
     * Adds the score widget sliding in from the right screen edge, and GameOverAwardTask shows the
     * result controls when the slide ends. It also updates the map's best level and counts games
     * toward the rate-the-game dialog.
     */
    final void showScore()
    {
        final int mapNumber = this.map.uniqueId;
        String title = Engine.activity.getString(R.string.score);
        Layout scoreWidget = HudFactory.buildScoreWidget(title, score);
        this.addWidget(scoreWidget);
        // Assumes the widget's first child is a Group whose second child is the score TextLabel;
        // any other layout from buildScoreWidget throws ClassCastException here.
        TextLabel label = (TextLabel) ((Group) scoreWidget.getChild(0)).getChild(1);
        scoreText = label;
        // The widget's own position object is passed as the end vector of the slide.
        Point2 normalPosition = scoreWidget.position;
        Point2 right = new Point2D(Engine.screenConfig.scaleX, scoreWidget.position.y);
        animateTo(scoreWidget, right, normalPosition).onFinish = new GameOverAwardTask(this);
        Achievements.updateBestLevel(map, new MaskedInt(score));

        final GameEventActivity activity = Engine.activity;
        // The value returned by incrementInt is used as the updated count.
        int rateGameCount = CloudDeviceRegistryHolder.getInstance().incrementInt(GamePrefs.rateGameCountPref, 1);

        boolean rated = CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.rateGamePref);

        if (DebugLog.enabled) {
            String msg = "rateTheGameCounter: " + rateGameCount + ", limit=35, already shown dialog: " + rated;
        }

        // The dialog is queued once, at 35 games or more; the flag is stored first so later games
        // skip it.
        if (rateGameCount >= 35 && rated == false) {
            CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.rateGamePref, true);
            MasterGui.getInstance().queueDialog(GLGUIDialogCreator.Dialogs.RATE_THE_GAME_DIALOG);
        }
    }

    /**
     * Attaches a 350 ms accelerate-decelerate vector tween that moves the widget from start to
     * end, and returns it so callers can set onFinish.
     */
    private static VectorTween animateTo(Widget panel, Point2 start, Point2 end)
    {
        VectorTween slider = VectorTween.init().setTarget(panel);
        slider.setVectors(start, end);
        panel.addObject(slider);
        setSlideAnimation(slider);
        return slider;
    }

    public static GameOverScreen create(final MaskedInt score,
                                        int maxInAir,
                                        long flightTimeMs,
                                        final MapMetaData map,
                                        String note,
                                        int bonusCoins)
    {
        return new GameOverScreen(score, maxInAir, flightTimeMs, map, note, bonusCoins);
    }

    @Override
    public void onShow()
    {
    }

    /**
     * Screen centre shifted by offsetX and offsetY; for example, an 800 by 480 scaled screen gives
     * (570, 140).
     */
    static Point2D centerOffset()
    {
        return new Point2D(Engine.screenConfig.scaleX / 2.0f + offsetX, Engine.screenConfig.scaleY / 2.0f - offsetY);
    }

    /**
     * Every slide and the play-again tween use this, so they all share one timing.
     */
    public static void setSlideAnimation(Tween slider)
    {
        slider.interpolator = new AccelerateDecelerateInterpolator();
        slider.setDuration(350);
    }

    /**
     * Click ids: 1 opens highscores for this map, 2 goes back to map selection, 3 shows the next
     * screen and 5 opens the statistics dialog; other ids do nothing.
     */
    @Override
    public void select(int id)
    {
        switch (id) {
            case 1:
                MasterGui.getInstance().showHighscores(map);
                break;
            case 2:
                onBack();
                break;
            case 3:
                MasterGui.getInstance().showNextScreen();
                break;
            case 5:
                showStats();
                break;
        }
    }

    private void showStats()
    {
        showStats(MasterGui.getInstance(), new TextStyles(),
                GameContext2.landingStats.landingCounts,
                GameContext2.landingStats.crashCounts,
                score, maxInAir, flightTimeMs);
    }

    /**
     * Builds the statistics dialog: flight time and max in air, a row of plane icons with landing
     * counts, and up to three crash pairs with their share of all crashes.
     */
    private void showStats(final MasterGui gui,
                           TextStyles styles,
                           HashMap<AirCraftTypeDef, Counter> planeCounts,
                           HashMap<AirCraftTypePair, Counter> crashCounts,
                           int score, int maxInAir, long flightTimeMs)
    {
        GLGUIDialogBuilder builder;
        Layout dialogBody = new Layout(false);
        dialogBody.anchor = 0.5f;

        {
            // Formats the time as h:mm:ss; for example, 3 725 000 ms gives 3725 s, which is 1 h, 2
            // min and 5 s, shown as 1:02:05.
            long seconds = flightTimeMs / 1000;

            long hours = seconds / 3600;
            seconds -= hours * 3600;
            long minutes = seconds / 60;
            seconds -= minutes * 60;
            StringBuffer builder1 = new StringBuffer();
            builder1.append(hours + ":");

            if (minutes < 10) {
                builder1.append("0");
            }

            builder1.append(minutes + ":");

            if (seconds < 10) {
                builder1.append("0");
            }

            builder1.append(seconds);

            dialogBody.addLabel("Flight Time: " + builder1.toString() + "      Max in Air: " + maxInAir,
                            styles.mediumFont).borderBottom = TextStyles.largeMargin;
        }

        if (planeCounts.keySet().size() > 0) {
            // The score value is used as the count of landed planes.
            dialogBody.addLabel(score + " Planes Landed", styles.largeFont);
            Layout landings = new Layout(true);
            landings.borderBottom = TextStyles.largeMargin;
            dialogBody.addWidget(landings);
            landings.anchor = 0.5f;

            // HashMap iteration, so the order of the icons is not fixed.
            for (AirCraftTypeDef kind : planeCounts.keySet()) {
                int count = planeCounts.get(kind).count;

                Sprite lt = landings.addSprite(kind.scaledColoured(1));
                lt.borderLeft = TextStyles.defaultMargin;

                TextLabel label = landings.addLabel(" " + count, styles.mediumFont);
                label.marginLeft = TextStyles.defaultMargin;
            }
        }

        // crashCounts may be null, in which case the crash section is skipped.
        if (crashCounts != null && crashCounts.keySet().size() > 0) {
            dialogBody.addLabel("Most Crashing", styles.largeFont);
            Layout crashes = new Layout(true);
            crashes.anchor = 0.5f;
            dialogBody.addWidget(crashes);

            int totalCrashes = 0;
            ArrayList<Integer> counts = new ArrayList<>();

            for (AirCraftTypePair pair : crashCounts.keySet()) {
                int count = crashCounts.get(pair).count;
                counts.add(count);
                totalCrashes += count;
            }

            // Sorted ascending, so counts.get(size - 3) is the third-highest count.
            Collections.sort(counts);
            int shown = 0;

            for (AirCraftTypePair pair : crashCounts.keySet()) {
                int count = crashCounts.get(pair).count;
                // With more than 3 entries, a pair passes if its count reaches the 3rd-highest
                // value. Ties can let more pairs through, so the shown counter still caps the rows
                // at 3.
                boolean include = counts.size() <= 3 ||
                        count >= counts.get(counts.size() - 3);

                if (include && (shown < 3)) {
                    TextLabel label1 = crashes.addLabel("", styles.mediumFont);
                    label1.borderLeft = TextStyles.defaultMargin;

                    crashes.addSprites(new ResourceKey[]{
                            pair.first.scaledColoured(1),
                            pair.second.scaledColoured(1)
                    });

                    // Share of all crashes, rounded down; for example, 3 of 8 gives 37pct.
                    int procent = (int) ((100f * count) / totalCrashes);
                    TextLabel label = crashes.addLabel(" " + procent + "pct", styles.mediumFont);
                    label.marginLeft = TextStyles.defaultMargin;
                    ++shown;
                } 
            }
        }
        else {
            dialogBody.anchor = 0.5f;
        }
        builder = new GLGUIDialogBuilder();
        builder.title = "Statistics";
        builder.content = dialogBody;
        builder.setRightButton("Close", null);
        gui.pushDialog(builder.build());
    }

    /**
     * Back returns to the map selection screen and reports the event as handled.
     */
    @Override
    public boolean onBack()
    {
        MasterGui.getInstance().showScreen(MapSelectScreen.create());
        return true;
    }
}
