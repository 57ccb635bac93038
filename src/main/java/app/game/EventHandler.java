/*
 * Android Handler whose postEvent wraps the event in an EventDispatch and posts it, so the
 * subclass's handleEvent runs later on the handler's thread.
 */
package app.game;

import android.os.Handler;

public abstract class EventHandler extends Handler {

	public abstract void handleEvent(Enum<?> type, EventPayload params);

	public final void postEvent(Enum<?> type, EventPayload params) {
		EventDispatch runnable = new EventDispatch(this, type, params);
		post(runnable);
	}

}
