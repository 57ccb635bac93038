package app.game;

/**
 * Debug render quality level, read by draw tracing.
 */
public final class DrawSettings {
    /**
     * Starts at 0 until debug code sets a level.
     */
    public static int quality;
}
