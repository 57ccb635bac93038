package app.game;

/**
 * A button or timed element of an ad: its images and the delay before it shows.
 */
final class AdZone {
	int delay;
	String normalImage;
	String downImage;

	/** Ready once its images are cached. */
	final boolean isReady() {
		final AdImageCache cache = AdController.manager.imageCache;
		// An image that is not set counts as ready. Every image that is set must be cached.
		return (normalImage == null || cache.isCached(normalImage))
				&& (downImage == null || cache.isCached(downImage));
	}
}
