/*
 * Holds the layout data of two pages; each page's layout has a background name, a logo image and
 * two AdZone buttons.
 */
package app.game;

/**
 * Images of the rewarded-video popup and done pages.
 */
final class AdTemplate {
	final Page popupPage = new Page();
	final Page donePage = new Page();

	static final class Page {
		final Layout layout = new Layout();
	}

	static final class Layout {
		String background;
		final Image logo = new Image();
		final AdZone primaryButton = new AdZone();
		final AdZone secondaryButton = new AdZone();
	}

	static final class Image {
		String image;
	}
}
