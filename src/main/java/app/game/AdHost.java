package app.game;

/**
 * Holds the native ad whose view AdVisibilityListener shows.
 */
final class AdHost {

    /**
     * This stays null until a native ad is set.
     */
    Object ad;
}
