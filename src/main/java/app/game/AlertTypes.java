package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

/**
 * The two alert kinds: red for normal speed, yellow for fast-forward. How many may be used per
 * game grows with the average achievement progress. The per-level counts, caps and coin prices
 * are not in the source; they are chosen here.
 */
public enum AlertTypes {
    RED_ALERT(Drawable.redAlert, Drawable.redAlertBig, 50, 1f, 5),
    YELLOW_ALERT(Drawable.yellowAlert, Drawable.yellowAlertBig, 100, 0.5f, 3);

    public final Drawable smallDrawable;
    public final Drawable largeDrawable;
    /** Coins for one stored alert. */
    public final int cost;
    private final float perLevel;
    private final int max;

    AlertTypes(Drawable small, Drawable large, int cost, float perLevel, int max) {
        this.smallDrawable = small;
        this.largeDrawable = large;
        this.cost = cost;
        this.perLevel = perLevel;
        this.max = max;
    }

    /** Alerts usable in a game: the stored ones (MapUnlocks.alertCost), at most the count unlocked at this progress. */
    public final int limitFor(float progress) {
        // This never exceeds the count unlocked at this progress.
        return Math.min(unlockedCount(progress), MapUnlocks.alertCost(this));
    }

    public final int getCost(float progress) {
        // This returns the unlocked count, not coins; the coin price is in cost.
        return unlockedCount(progress);
    }

    /** Alerts allowed per game at this progress; 0 means still locked. */
    public final int unlockedCount(float progress) {
        // For example, at progress 3.4 red gives min(5, 3) = 3 and yellow gives (int) 1.7 = 1. The
        // cast truncates, and negative progress gives 0.
        return Math.max(0, Math.min(max, (int) (progress * perLevel)));
    }

    public final String format(float progress) {
        return String.valueOf(unlockedCount(progress));
    }
}
