package dk.lantevik.aircontrol.game.events;

/**
 * Receives game events; HelpSystem registers one of these with the event system.
 */
public interface EventListener {
    void onGameEvent(EventListener$GameEvent event);
}
