package app.game;

/**
 * Coin cost of a continue, indexed by the number of continues already used (chosen values; the
 * source does not hold them).
 */
public final class SpeedThresholds {
    /**
     * Three entries, so an index of 3 or more is out of range.
     */
    public static final int[] THRESHOLDS = {100, 200, 300};
}
