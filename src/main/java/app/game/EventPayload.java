package app.game;

/**
 * Marker interface for the parameters posted to an EventHandler.
 */
public interface EventPayload {
}
