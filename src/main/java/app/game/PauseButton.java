/*
 * Places a pause button near a screen corner and passes each tap to the game screen as an event.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

/**
 * Corner button that fires PauseButtonPressedEvent when tapped.
 */
public final class PauseButton extends TouchHandle {
    private final GameScreen screen;

    public PauseButton(GameScreen screen, float width, float height) {
        // Inset one and a half base sizes from the given width and height; with baseSize 40 and
        // width 800, x is 740.
        super(width - baseSize * 1.5f, height - baseSize * 1.5f,
                ScaledBitmapDefinitions.createTexture(Drawable.buttonInGamePause));
        this.screen = screen;
    }

    @Override
    public final void triggerEffect() {
        super.triggerEffect();
        screen.onGameEvent(GameEvent.PauseButtonPressedEvent);
    }
}
