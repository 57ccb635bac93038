package app.game;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * Game event log (ad funnel, billing, achievements, memory). No remote sink is known, so events are
 * kept in memory, newest last; the int passed with each event is its rate as the callers give it.
 */
public final class EventLogger {
	public static final EventLogger INSTANCE = new EventLogger();
	/** Placeholder until setGameName runs in onCreate. */
	public static String gameNameTitle = "__";

	private static final int MAX_EVENTS = 500;
	private static final long DAY_MS = 24L * 60L * 60L * 1000L;

	/** The logged events, each with its rate. */
	public final List<Object[]> events = Collections.synchronizedList(Lists.<Object[]> newArrayList());

	public static void setGameName(String name) {
		gameNameTitle = name;
	}

	public static String getGameNameTitle() {
		return gameNameTitle;
	}

	/** Zero-pads to two digits, e.g. 9 gives "09". */
	public static String padNumber(int value) {
		return padNumber(value, 2);
	}

	/** Zero-pads to the given number of digits. */
	public static String padNumber(int value, int digits) {
		final StringBuilder sb = new StringBuilder(Integer.toString(value));
		// A value already wide enough stays as it is; for example, 123 with 2 digits stays 123.
		while (sb.length() < digits) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	public final void logEvent(String name, int rate) {
		logEvent(new EventEntry(name, 1), rate);
	}

	public final void logEvent(EventEntry entry, int rate) {
		if (DebugLog.enabled) {
			DebugLog.warnPair("EventLogger", entry, Integer.valueOf(rate));
		}
		record(entry, rate);
	}

	/** Logs without debug output. */
	public final void logEventSilently(String name, int rate) {
		record(new EventEntry(name, 1), rate);
	}

	public final void submitEvents(List<EventEntry> entries, int rate) {
		for (EventEntry entry : entries) {
			logEvent(entry, rate);
		}
	}

	/**
	 * Logs each entry at most once per day; the day last logged is kept per name in the app prefs.
	 */
	public final void logEventsOncePerDay(List<EventEntry> entries, int rate, boolean batch) {
		final PreferencesStore prefs = PreferencesHolder.appPrefs;
		// This is a UTC day number, not a local one, so the daily reset happens at UTC midnight.
		final long today = System.currentTimeMillis() / DAY_MS;
		final List<EventEntry> due = Lists.newArrayList();
		for (EventEntry entry : entries) {
			final String key = "eventDay_" + entry.name;
			// Without app prefs every entry is logged, and no per-day record is kept.
			if (prefs == null || prefs.getLong(key, -1L) != today) {
				due.add(entry);
				if (prefs != null) {
					// The day is marked as logged before the entry is actually logged below.
					prefs.setLong(key, today);
				}
			}
		}
		if (batch) {
			submitEvents(due, rate);
		} else {
			for (EventEntry entry : due) {
				logEvent(entry, rate);
			}
		}
	}

	private void record(EventEntry entry, int rate) {
		// Locks the list itself, the same lock the synchronized list uses, so size, remove and add
		// act as one step.
		synchronized (events) {
			// Keeps at most 500 entries by dropping the oldest first.
			if (events.size() >= MAX_EVENTS) {
				events.remove(0);
			}
			events.add(new Object[] { entry, Integer.valueOf(rate) });
		}
	}
}
