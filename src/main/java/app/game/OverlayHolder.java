package app.game;

/**
 * Holds the ad view that OverlayLoader loads overlay HTML into.
 */
final class OverlayHolder {

    /**
     * Null until an ad view is assigned; it is typed as Object.
     */
    Object adView;
}
