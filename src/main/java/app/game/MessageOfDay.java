/*
 * Stores a message-of-the-day number under a fixed preference key; prefs must be assigned before
 * the call.
 */
package app.game;

public final class MessageOfDay {

	public static PreferencesStore prefs;

	public static void setMessageOfDayNumber(int messageNumber) {
		prefs.setInt("messageOfDayNumber", messageNumber);
	}

}
