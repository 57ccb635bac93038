package app.game;

import android.view.View;

/**
 * Holder of an ad overlay and whether it is shown.
 */
final class OverlayHost {
	final Overlay overlay = new Overlay();
	/**
	 * Whether the overlay is shown; it starts false.
	 */
	boolean active;

	static final class Overlay {
		/** Playing, loading, hidden. */
		boolean q, r, m;
		/** The overlay view. */
		View A;
	}
}
