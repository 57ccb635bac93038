package app.game;

import android.util.Log;

/**
 * AdColony log levels. Text added with print/append is kept and written with the next log call.
 */
public final class AdLog {
	public static final AdLog debug = new AdLog(Log.DEBUG, false);
	public static final AdLog info = new AdLog(Log.INFO, false);
	/**
	 * This shares the INFO priority with info but is switched on and off on its own.
	 */
	public static final AdLog config = new AdLog(Log.INFO, false);
	/**
	 * Only warning and error start enabled.
	 */
	public static final AdLog warning = new AdLog(Log.WARN, true);
	public static final AdLog error = new AdLog(Log.ERROR, true);

	public boolean enabled;
	private final int priority;
	private final StringBuilder pending = new StringBuilder();

	private AdLog(int priority, boolean enabled) {
		this.priority = priority;
		this.enabled = enabled;
	}

	public synchronized void log(Object value) {
		pending.append(value);
		if (enabled) {
			Log.println(priority, "AdColony", pending.toString());
		}
		// The buffer is cleared even when the level is disabled, so printed text is dropped, not
		// carried over.
		pending.setLength(0);
	}

	public synchronized AdLog print(Object value) {
		pending.append(value);
		return this;
	}

	public void println(Object value) {
		log(value);
	}

	public AdLog append(Object value) {
		return print(value);
	}

	/** Logs the message and returns false, for "not ready" results. */
	public boolean fail(String message) {
		log(message);
		return false;
	}
}
