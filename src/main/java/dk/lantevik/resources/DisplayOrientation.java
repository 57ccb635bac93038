package dk.lantevik.resources;

/**
 * The orientation the game's screen is laid out for.
 */
public enum DisplayOrientation {
    /**
     * A switch over this needs only these two cases.
     */
    LANDSCAPE, PORTRAIT
}
