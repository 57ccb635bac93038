package app.game;

/**
 * Fixed gameplay render values. The source holds none of these numbers; they are chosen here.
 */
public final class RenderSettings {
    /** Game speeds for the speed button: normal and fast-forward (chosen values). */
    public static final float[] SPEED_MULTIPLIERS = {1f, 2f};
    /** Scale of a drawn flight path line, 0..1 as TrailSprite.setScale takes it (chosen value). */
    public static final float scale = 1f;
    /** Path colour of Doctor planes (chosen: red). */
    public static final int highlightColor = 0xFFFF0000;
    /** Path colour of all other planes (chosen: white). */
    public static final int secondaryColor = 0xFFFFFFFF;
    /** Colour of an unfinished path (chosen: half-transparent white). */
    public static final int defaultColor = 0x80FFFFFF;
}
