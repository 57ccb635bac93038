/*
 * Runnable that carries an event and its payload to a handler. EventHandler.postEvent queues it on
 * the Android Handler, so run delivers the event on that handler's thread.
 */
package app.game;

public final class EventDispatch implements Runnable 
{
	final EventHandler handler;
	final private Enum<?> event;
	final private EventPayload payload;

	EventDispatch(EventHandler handler, Enum<?> event, EventPayload payload) {
		this.handler = handler;
		this.event = event;
		this.payload = payload;
	}

	@Override
	public final void run() {
		handler.handleEvent(this.event, this.payload);
	}

}
