/*
 * Static holder for named, private SharedPreferences stores. getAppPrefs and getUserPrefs throw
 * IllegalStateException until their fields are assigned, and isInitialized checks only appPrefs.
 */
package app.game;

import android.content.Context;

public final class PreferencesHolder {

	public static boolean debug;

	public static PreferencesStore appPrefs;
	public static PreferencesStore userPrefs;
	public static PreferencesStore cachePrefs;

	public static boolean isInitialized() {
		return appPrefs != null;
	}

	public static PreferencesStore createPrefs(Context context, String name) {

		// Each call builds a new store over the preferences file with that name, passing the
		// application context instead of the caller's.
		return new PreferencesStore(context.getApplicationContext(), name, context.getSharedPreferences(name, Context.MODE_PRIVATE), false);
	}

	public static PreferencesStore getAppPrefs() {
		if (appPrefs == null) throw new IllegalStateException("Not initialized yet");
		return appPrefs;
	}

	public static PreferencesStore getUserPrefs() {
		if (userPrefs == null) throw new IllegalStateException("Not initialized yet");
		return userPrefs;
	}
}
