package app.game;

import java.util.HashMap;

/**
 * Values handed from the AdColony layer to its video screens, kept in memory.
 */
final class AdPrefs {
	/**
	 * All types share one map, so a put of another type replaces the old value under that key.
	 */
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	final synchronized void putString(String key, String value) {
		values.put(key, value);
	}

	final synchronized void putInt(String key, int value) {
		values.put(key, Integer.valueOf(value));
	}

	final synchronized void putBool(String key, boolean value) {
		values.put(key, Boolean.valueOf(value));
	}

	/** Throws when the key is missing or not an int. */
	final synchronized int getInt(String key) {
		final Object v = values.get(key);
		// This also throws when the key holds a value of another type.
		if (!(v instanceof Integer)) {
			throw new IllegalArgumentException("No int value for " + key);
		}
		return ((Integer) v).intValue();
	}

	final synchronized boolean getBool(String key, boolean def) {
		final Object v = values.get(key);
		// A value of the wrong type falls back to def, unlike getInt.
		return v instanceof Boolean ? ((Boolean) v).booleanValue() : def;
	}

	final synchronized String getString(String key, String def) {
		final Object v = values.get(key);
		return v instanceof String ? (String) v : def;
	}
}
