package app.game;

import android.os.SystemClock;

import dk.lantevik.ads.AdSet;

public final class AdTimers {
	public static boolean enabled = false;

	private final int reloadDelay = 15 * 1000;

	/**
	 * Rounds to tenths of a second; results above 60 tenths jump to 60000 instead, so the unit is
	 * not consistent across the range.
	 */
	public static int roundDelay(long delayMillis) {
		int tenths = Math.round(delayMillis / 100.0f); //1/10 seconds
		if (tenths > 60) {
			return 60 * 1000;
		} else {
			return tenths;
		}
	}

	/**
	 * Uses uptime, which does not advance in deep sleep, so sleeping time does not count as
	 * elapsed.
	 */
	private static boolean isElapsed(long timeStamp, int unitsOfTime) {
		long elapsed = SystemClock.uptimeMillis() - timeStamp;
		return elapsed > unitsOfTime;
	}

	/**
	 * Returns true if more than 30 seconds have passed since the given time stamp
	 */
	public static boolean isStale(long timeStamp) {
		return isElapsed(timeStamp, 30 * 1000);
	}

	/**
	 * Returns true if the online configured minimum reload delay (at least 15 seconds) has passed
	 * since the given time stamp
	 */
	public static boolean isReloadDue(AdSet adSet, long timeStamp) {
		// A configured value below 15 is raised to 15, giving a reload gap of at least 15000 ms.
		int minReload = Math.max(15, AdConfig.getConfigInt(adSet, "minReload", 15)) * 1000; //$NON-NLS-1$
		return isElapsed(timeStamp, minReload);
	}

	public static String buildTag(boolean allowedSearch, boolean allowedSponsor, String code) {
		// Both flags true gives "D", search only "S", sponsor only "H", neither "G"; the code is
		// appended.
		return (allowedSearch ? (allowedSponsor ? "D" : "S") : (allowedSponsor ? "H" : "G")) + code;
	}

	public static String buildSimpleTag(boolean allowedSearch, boolean allowedSponsor) {
		// Unlike buildTag, sponsor without search gives "G" rather than "H".
		return allowedSearch ? (allowedSponsor ? "D" : "S") : "G";
	}

	public static int getInterstitialDuration() {
		return AdConfig.getConfigInt(AdManager2.getAdSet(), "iadur", 180000);
	}

	public static int getInterstitialCount() {
		return AdConfig.getConfigInt(AdManager2.getAdSet(), "iacnt", 20);
	}
}
