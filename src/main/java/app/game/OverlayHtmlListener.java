package app.game;

import java.util.Map;

/**
 * Registered on the ad view while OverlayLoader loads the overlay HTML from the given parameters.
 */
final class OverlayHtmlListener {

    final OverlayLoader loader;

    /**
     * The caller's map is kept by reference, so later changes to it are seen here.
     */
    final Map<String, String> params;

    OverlayHtmlListener(OverlayLoader loader, Map<String, String> params) {
        this.loader = loader;
        this.params = params;
    }
}
