/*
 * Reads ad settings from OnlineProperties: whether ads may be shown at all, plus int and boolean
 * values where a key with the ad set's onlinePropertyPostFix appended overrides the plain key.
 */
package app.game;

import dk.lantevik.ads.AdSet;
import dk.lantevik.views.GameActivity;

public final class AdConfig {
	/**
	 * Returns true if the current version meets the online configured minimum version and enough
	 * games have been played
	 */
	public static final boolean isAdsAllowed() {
		// With Integer.MAX_VALUE as the fallback for "adsets", ads stay off unless versionBase
		// reaches that value.
		int adSets = OnlineProperties.instance.getInt("adsets", Integer.MAX_VALUE);
		int currentVersion = DeviceInfo.instance.versionBase;

		boolean hasEnoughPlays = hasEnoughPlays();
		boolean allowed = currentVersion >= adSets && hasEnoughPlays;

		if (DebugLog.verbose)
			new StringBuilder("AdSets: Allowed=").append(allowed).append(", MinVersionRequirement=").append(adSets).append(", current=").append(currentVersion).append(", enabled by plays=")
					.append(hasEnoughPlays);
		return allowed;
	}

	public static int getConfigInt(AdSet adSet, String prefix, int defaultValue) {
		int value = OnlineProperties.instance.getInt(prefix, defaultValue);
		if (adSet != AdSet.NONE) {
			// The plain key's value is passed as the fallback, so an unset per-set key inherits
			// it; AdSet.NONE reads only the plain key.
			value = OnlineProperties.instance.getInt(prefix + adSet.onlinePropertyPostFix, value);
		}
		return value;
	}

	public static boolean getConfigBoolean(AdSet adSet, String prefix) {
		boolean value = OnlineProperties.instance.getBoolean(prefix, false);
		if (adSet != AdSet.NONE) {
			value = OnlineProperties.instance.getBoolean(prefix + adSet.onlinePropertyPostFix, value);
		}
		return value;
	}

	/** Returns true if at least 30 games have been played */
	public static boolean hasEnoughPlays() {
		// The threshold is inclusive, so exactly 30 games counts.
		return CloudDeviceRegistryHolder.getInstance().getValue(GameActivity.gamesPlayedPref).getValue() >= 30;
	}
}
