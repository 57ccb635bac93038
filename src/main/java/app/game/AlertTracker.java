/*
 * Holds per-round alert state: a limit for each AlertTypes value, fixed at construction from
 * Achievements' average progress, against the counts used so far, plus a score multiplier curve.
 * GameScreen creates one each round in GameContext2.alertTracker, sets alertActive from the speed
 * toggle and reads alertSetting every frame to decide whether to take a life.
 */
package app.game;

import dk.lantevik.aircontrol.achievements.Achievements;

public final class AlertTracker {

    private static MaskedInt baseDelay = new MaskedInt(1);
    boolean alertActive;
    public boolean alertMode;
    public final int[] usedAlerts = new int[2];
    private final int[] maxAlerts = new int[2];
    public final MapLevel level;
    private final MaskedFloat achievementCounter;
    private final MaskedInt delayRatio;
    public MaskedBoolean alertSetting;
    public final float difficulty;

    public AlertTracker(final MapLevel level) {
        this.level = level;
        final float overall = Achievements.getAverageProgress();
        for (final AlertTypes type : AlertTypes.values()) {
            maxAlerts[type.ordinal()] = type.limitFor(overall);
        }
        this.achievementCounter = new MaskedFloat(Achievements.getScoreRounded());
        this.delayRatio = new MaskedInt(AchievementFactory.halfSize(level.metaData));
        this.alertSetting = MaskedBoolean.TRUE_VALUE;
        this.difficulty = level.metaData.aircraftScale;
    }

    public final int getRemaining(final AlertTypes type) {
        final int ordinal = type.ordinal();
        return maxAlerts[ordinal] - usedAlerts[ordinal];
    }

    public final AlertTypes currentType() {
        return alertActive ? AlertTypes.YELLOW_ALERT : AlertTypes.RED_ALERT;
    }

    /**
     * Ramps linearly from achievementCounter toward achievementCounter plus baseDelay as score
     * nears delayRatio, then caps; e.g. counter 1, baseDelay 1, delayRatio 7, score 3 gives 1.428,
     * floored to 1.4. With delayRatio 0, any non-negative score takes the capped branch, so no
     * division happens.
     */
    public final float scoreMultiplierFor(final int score) {
        final float tmp = score >= delayRatio.getValue() ?
                achievementCounter.getValue() + baseDelay.getValue() :
                achievementCounter.getValue() + (float) (baseDelay.getValue() * score) / delayRatio.getValue();
        return (float) (Math.floor(tmp * 10f) / 10.0); // Round down to one decimal
    }

    public final void setMode(final boolean active) {
        this.alertSetting = new MaskedBoolean(active);
    }

}
