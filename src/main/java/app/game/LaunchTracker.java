package app.game;

import android.app.Activity;

/**
 * Records each launch of the free version: a launch count and time in the app prefs, and an event.
 */
public final class LaunchTracker {
	public static void track(Activity activity) {
		final PreferencesStore prefs = PreferencesHolder.appPrefs;
		// Without app prefs, the launch is still logged as an event but is not counted.
		if (prefs != null) {
			prefs.setInt("launchCount", prefs.getInt("launchCount", 0) + 1);
			prefs.setLong("lastLaunchTime", System.currentTimeMillis());
		}
		EventLogger.INSTANCE.logEventSilently(EventLogger.getGameNameTitle() + "Launch", 20);
	}
}
