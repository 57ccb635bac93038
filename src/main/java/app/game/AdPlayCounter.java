/*
 * Counts plays in memory, keyed by zone id; recordPlay and getCount share the object lock so
 * concurrent increments are not lost.
 */
package app.game;

import java.util.HashMap;

/**
 * Play counts per zone (and per reward name for rewarded views).
 */
final class AdPlayCounter {
	final AdManager manager;
	final HashMap<String, Integer> counts = new HashMap<String, Integer>();
	boolean dirty;

	AdPlayCounter(AdManager manager) {
		this.manager = manager;
	}

	final synchronized void recordPlay(String zoneId, int adId) {
		// A zone with no entry counts as 0, so its first play stores 1; dirty marks the counts as
		// changed.
		counts.put(zoneId, Integer.valueOf(getCount(zoneId) + 1));
		dirty = true;
	}

	final synchronized int getCount(String key) {
		final Integer count = counts.get(key);
		return count == null ? 0 : count.intValue();
	}

	final void load() {
	}

	final void save() {
	}
}
