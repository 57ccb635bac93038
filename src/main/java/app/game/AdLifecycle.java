package app.game;

import java.util.UUID;

/**
 * Session state of the AdColony layer.
 */
final class AdLifecycle {
	final AdManager manager;
	boolean installPending;
	/**
	 * This is true from construction, so the first session starts as pending.
	 */
	boolean sessionStartPending = true;
	boolean resumed;
	boolean paused;
	double suspendedAt;
	String sessionId = UUID.randomUUID().toString();

	AdLifecycle(AdManager manager) {
		this.manager = manager;
	}

	/** Ends the session and prepares a new one. */
	final void end(String id) {
		// The id is put into the JSON text unescaped, so it must not contain quotes.
		manager.events.log("session_end", "{\"session_id\":\"" + id + "\"}", null);
		sessionId = UUID.randomUUID().toString();
		sessionStartPending = true;
	}

	final void save() {
	}
}
