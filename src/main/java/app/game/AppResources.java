/*
 * Caches app-wide flags and text sizes from Android resources in static fields, so init must run
 * before any of them is read. Later calls reload only when forceReloading is true or no Resources
 * are cached yet. Each loaded value goes through checkNotNull, which stops initialization with a
 * RuntimeException.
 */
package app.game;

import android.content.Context;
import android.content.res.Resources;

import com.fourpixels.aircontrol2full.R;

public final class AppResources {
	public static boolean isAmazon;
	/** True for Beta, false for public release. */
	public static boolean isBeta;
	public static boolean isFullVersion;
	/** True if this version is targeted for Google Android Market. */
	public static boolean isGoogleMarket;

	public static float defaultTextSize;
	public static float megaHugeTextSize;
	
	public static String versionType;
	
	public static Resources resources;

	private AppResources() {
	}

	/**
	 * DeviceInfo is set up first and resources is assigned before the other reads. A null
	 * versionType throws inside checkNotNull before isBeta or isAmazon are set.
	 */
	public static void init(Context context, boolean forceReloading) {
		if (resources == null || forceReloading) {
			DeviceInfo.init(context);
			resources = context.getResources();
			versionType =checkNotNull(resources.getString(R.string.versionType));
			isBeta = "Beta".equals(versionType);
			isAmazon = versionType.contains("Amazon");
			isFullVersion = resources.getBoolean(R.bool.fullVersion);
			isGoogleMarket = resources.getBoolean(R.bool.googleMarket);
			defaultTextSize=checkNotNull(resources.getDimension(R.dimen.defaultTextSize));
			megaHugeTextSize=checkNotNull(resources.getDimension(R.dimen.megaHugeTextSize));
		}
	}

	private static <T> T checkNotNull(T value) {
		if (value == null)
			throw new RuntimeException("Util initialization error");
		return value;
	}
}
