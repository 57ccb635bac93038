/*
 * Tracks one achievement during a game, decides when its goal is met, and builds the card that
 * announces it. A subclass passes matching game events to tryComplete, which advances
 * currentProgress and pending up to goal. On first reaching goal it flies in the card from
 * buildCard and raises streakCount. After the game, persistAchieved sets achievedLevel;
 * getAchievedLevel, computeReward and buildLabel(true) throw until that has happened.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.achievements.Achievements.AchievementSubType;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.game.events.EventListener;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.resources.UIResources;

public abstract class Achievement extends ObjectManager {

    /**
     * Layout constants for buildLabel: reservedWidth is taken off the text width budget,
     * labelOffset shifts the text block, and panelOffsetX centres the short panel.
     */
    private static float reservedWidth = 85F;
    private static int labelOffset = -5;
    private static float panelOffsetX = 100F;
    public static float panelExtraWidth = 25F;
    private static float panelSpacing = 10F;
    static int displayLimit = 3;
    public static int panelMarginLeft = 30;

    private final boolean isGlobal;
    /**
     * Streak length: above 1, finished runs are counted in streakCount, and isMaxed compares
     * against this value.
     */
    private final MaskedInt streak;
    public final ScaledBitmapDefinitions.Drawable background;
    public final MaskedInt goal;
    public final MaskedInt level;
    public final MaskedInt maxLevel;
    public final Achievements.AchievementSubType subType;
    public final MapMetaData map;

    protected boolean completed = false;
    /**
     * MINUS_ONE means not persisted yet; persistAchieved replaces it and refuses to run again once
     * it is 0 or more.
     */
    public MaskedInt achievedLevel = MaskedInt.MINUS_ONE;
    public MaskedCounter streakCount;
    MaskedCounter currentProgress;
    public MaskedCounter pending;

    /**
     * Here i is the goal, j the streak length, k the saved count and l the max level; level is
     * kept as the given object.
     */
    public Achievement(AchievementSubType achievementSubType, int i, boolean flag, ScaledBitmapDefinitions.Drawable drawable, MaskedInt maskedInt, int j, int k, MapMetaData mapMetaData, int l) {
        subType = achievementSubType;
        goal = new MaskedInt(i);
        background = drawable;
        isGlobal = flag;
        level = maskedInt;
        streak = new MaskedInt(j);
        map = mapMetaData;
        maxLevel = new MaskedInt(l);
        // Streak achievements count finished streaks, the others count progress directly
        if (streak.getValue() > 1) {
            streakCount = new MaskedCounter(k);
            currentProgress = new MaskedCounter(0);
        } else {
            currentProgress = new MaskedCounter(k);
            streakCount = new MaskedCounter(0);
        }
        pending = new MaskedCounter(0);
    }

    @Override
    public String toString() {
        return (new StringBuilder()).append(subType).append(", lvl=").append(level).append(", goal=").append(goal).append("(streak=").append(streak).append(",p=").append(isGlobal).append(")").toString();
    }

    /**
     * Adds 30 percent of each level above level, truncated: achieved 60 over level 40 gives 60 +
     * 0.3*20 = 66, while achieved 40 gives 40. Throws while achievedLevel is 0 or less.
     */
    public final MaskedInt computeReward() {
        if (achievedLevel.getValue() <= 0) {
            throw new RuntimeException("must set achievemeled before asking for rewards");
        }
        int i = achievedLevel.getValue();
        int j = achievedLevel.getValue();
        if (j > level.getValue()) {
            i = (int) ((float) i + 0.3F * (float) (achievedLevel.getValue() - level.getValue()));
        }
        return new MaskedInt(i);
    }

    /**
     * Progress stops at goal, so later events change nothing. Each counted step also pushes the
     * bonus flash to 750 past the current UI time.
     */
    public final void tryComplete() {
        if (currentProgress.getValue() < goal.getValue()) {
            currentProgress.increment();
            pending.increment();
            GameContext2.gameScreen.spawnMonitor.bonusFlashUntil = GameContext2.uiTime.elapsed + 750F;
        }
        // Equality picks the event that reaches goal, and completed latches, so the card, the
        // fanfare and the streak increment happen once per instance.
        if (currentProgress.getValue() == goal.getValue() && !completed) {
            Widget widget1 = buildCard();
            // Without a stage overlay the card is built but not shown; the sound and counters
            // still update.
            if (GameContext2.stageOverlay != null) {
                CardAnimations.createFlyInCard(widget1, false, false);
            }
            SoundManager.playSound(SoundManager.fanfareSmallSoundId);
            // A completion after streakCount has reached the streak length throws before
            // streakCount or completed change.
            if (streakCount.getValue() >= streak.getValue()) {
                throw new RuntimeException((new StringBuilder("Errr: ")).append(streakCount).append(" ").append(streak).append(" ").toString());
            }
            streakCount.increment();
            completed = true;
        }
    }

    public final Widget buildCard() {
        Widget widget1 = buildLabel(false);
        widget1.minHeight = ScaledBitmapDefinitions.createTexture(ScaledBitmapDefinitions.Drawable.achievementBackgroundGreen).height;
        Layout layout = new Layout(false);
        Layout layout1 = new Layout(false);
        layout.addChild(layout1);
        layout1.addChild(widget1);
        float f = getProgress();
        float f1 = ScaledBitmapDefinitions.createTexture(background).width - 3F;
        float f2 = layout.getTotalWidth();
        // Split point between the green (done) and orange (remaining) backgrounds
        float f3 = (f * (f2 - f1) + f1) / f2;
        // Example: progress 0.5, icon width 53 (f1 = 50) and total width 250 give (0.5*200 +
        // 50)/250 = 0.6. Progress 0 puts the split just past the icon, and progress 1 at the full
        // width.
        layout.offsets[2] = f3;
        layout1.offsets[0] = f3;
        layout1.anchor = 0.5F;
        layout.setBackground(ScaledBitmapDefinitions.Drawable.achievementBackgroundGreen);
        layout1.setBackground(ScaledBitmapDefinitions.Drawable.achievementBackgroundOrange);
        layout.layout();
        return layout;
    }

    /**
     * flag true builds the short panel, with only goal and streak, centred by panelOffsetX and
     * followed by an over-achieved line. false builds the long description. this is cast to
     * AircraftAchievement, so only that subclass works here.
     */
    public final Widget buildLabel(boolean flag) {
        InfoPanel infopanel = new InfoPanel(false);
        infopanel.setIcon(background);
        String s = Engine.activity.getString(((AircraftAchievement) this).aircraft.nameResId);
        String s1;
        if (flag) if (streak.getValue() > 1) s1 = Engine.activity.getString(R.string.land_n_x_n, new Object[]{streak, goal});
        else s1 = Engine.activity.getString(R.string.land_n, new Object[]{goal});
        else if (streak.getValue() > 1) {
            String s2;
            if (streakCount.getValue() > 0) s2 = (new StringBuilder("(")).append(streakCount.getValue()).append(")").toString();
            else s2 = "";
            s1 = Engine.activity.getString(R.string.land_x_times_y_of_this_type_long, new Object[]{goal, s, (new StringBuilder()).append(streak).append(s2).toString()});
        } else if (!isGlobal) s1 = Engine.activity.getString(R.string.land_x_of_this_type_in_one_game, new Object[]{goal, s});
        else s1 = Engine.activity.getString(R.string.land_x_of_this_type_total, new Object[]{goal, s});
        infopanel.marginLeft = panelMarginLeft;
        infopanel.marginRight = panelExtraWidth;
        Layout layout = new Layout(false);
        TextSystem system = UIResources.getStrokedText(UIResources.TextSize.Medium);
        // The budget is the screen width less the highscore caption and reservedWidth. Text too
        // wide in Medium switches to Small, and the width is capped at 70 percent of the text to
        // force a wrap: text 400 with budget 300 gives 280.
        float f = Engine.screenConfig.scaleX - HudFactory.measureTextWidth(AppResources.resources.getString(R.string.highscore)) - reservedWidth;
        if (system.measureText(s1) > f) {
            system = UIResources.getStrokedText(UIResources.TextSize.Small);
            f = Math.min(f, 0.7F * system.measureText(s1));
        }
        WrappedTextBlock wrappedtextblock = new WrappedTextBlock(f, s1, system);
        if (wrappedtextblock.lineCount > 2) {
            wrappedtextblock = new WrappedTextBlock(f, s1, UIResources.getStrokedText(UIResources.TextSize.XSmall));
        }
        wrappedtextblock.offsetX = labelOffset;
        layout.addChild(wrappedtextblock);
        infopanel.addChild(layout);
        layout.marginLeft = panelSpacing;
        layout.anchor = 0.5F;
        if (flag) infopanel.offsetX = panelOffsetX - layout.getWidth() / 2F;
        if (flag && getAchievedLevel().getValue() > level.getValue()) {
            layout.addLabel(Engine.activity.getString(R.string.over_achieved, new Object[]{
                    Integer.valueOf(getAchievedLevel().getValue() - level.getValue())
            }), UIResources.TextSize.Small);
        }
        infopanel.layout();
        return infopanel;
    }

    abstract void onGameEvent(EventListener.GameEvent gameevent);

    public final boolean isMaxed() {
        return streakCount.getValue() == streak.getValue();
    }

    public final boolean isDone() {
        return completed;
    }

    /**
     * Float division, so goal 0 yields NaN or infinity rather than an exception.
     */
    public final float getProgress() {
        return (float) currentProgress.getValue() / (float) goal.getValue();
    }

    /**
     * True when this has a higher level than i, or the same level and a later-declared subtype.
     */
    public final boolean isBefore(int i, Achievements.AchievementSubType achievementSubType) {
        return level.getValue() > i || level.getValue() == i && subType.ordinal() > achievementSubType.ordinal();
    }

    /**
     * 60 percent of i, truncated but never below level: i = 100 with level 40 gives 60, and i = 50
     * gives 40. flag goes on to Achievements.applyAchievement.
     */
    public final void persistAchieved(int i, boolean flag) {
        if (achievedLevel.getValue() >= 0) {
            throw new RuntimeException("can only persist once!!!");
        } else {
            achievedLevel = new MaskedInt(Math.max((int) (0.6F * (float) i), level.getValue()));
            Achievements.applyAchievement(this, flag);
            return;
        }
    }

    public final MaskedInt getAchievedLevel() {
        if (achievedLevel.getValue() < 0) {
            throw new RuntimeException("must set achieved level before calling.");
        }
        return achievedLevel;
    }
}
