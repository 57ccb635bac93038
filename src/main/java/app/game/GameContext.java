/*
 * Lets game parts register event listeners, dispatch game events, and reach the collision handler,
 * world and clock.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener;
import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;

public interface GameContext {

    void addListener(EventListener listener);

    boolean onGameEvent(GameEvent event);

    CollisionHandler getController();

    BallWorld getWorld();

    HandleList getClock();
}
