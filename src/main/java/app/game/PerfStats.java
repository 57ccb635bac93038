package app.game;

/**
 * Debug frame counter read by profiling code.
 */
public final class PerfStats {
    /**
     * Static, so it is shared by all users and starts at 0.
     */
    public static int frameIndex;
}
