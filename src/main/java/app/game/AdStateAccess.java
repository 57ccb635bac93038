/*
 * Static accessors for the size and vertical offset of AdManager2.instance.bannerAd, each read
 * under one shared lock. getLock exposes that lock so callers can hold it across several reads.
 */
package app.game;

public final class AdStateAccess {
	private static final Object lock = new Object();

	public static int getBannerWidth() {
		synchronized (lock) {
			return AdManager2.instance.bannerAd.getWidth();
		}
	}

	public static int getBannerHeight() {
		synchronized (lock) {
			return AdManager2.instance.bannerAd.getHeight();
		}
	}
	
	public static int getBannerMinimumHeight() {
		synchronized (lock) {
			return AdManager2.instance.bannerAd.getMinimumHeight();
		}
	}

	public static int getBannerOffsetY() {
		synchronized (lock) {
			return AdManager2.instance.bannerAd.getOffsetY();
		}
	}

	/** Returns the lock guarding access to the banner ad state */
	public static Object getLock() {
		return lock;
	}
}
