package app.game;

import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

import java.util.ArrayList;

/**
 * Corner button that cycles the game speed. Each tap moves to the next speed and fires
 * SpeedToggleButtonPressedEvent with the new index.
 */
public final class SpeedButton extends TouchHandle {
    private final GameScreen screen;
    /** One icon per speed: play for index 0, fast-forward up to lastNormal, fast-fast-forward above. */
    public final ArrayList<Texture> sprites = new ArrayList<>();
    public int selectedIndex;

    public SpeedButton(GameScreen screen, float height, FloatList speeds, int lastNormal) {
        // Mirrors PauseButton on the other side: 1.5 base sizes in from the left and top edges.
        super(baseSize * 1.5f, height - baseSize * 1.5f, null);
        this.screen = screen;
        for (int i = 0; i < speeds.size(); i++) {
            // With 4 speeds and lastNormal 2, the icons are play, fast-forward, fast-forward,
            // fast-fast-forward.
            sprites.add(ScaledBitmapDefinitions.createTexture(i == 0 ? Drawable.buttonInGamePlay
                    : i <= lastNormal ? Drawable.buttonInGameFastForward : Drawable.buttonInGameFastFastForward));
        }
        // Needs at least one speed; with an empty list, get(0) throws here.
        icon = sprites.get(0);
    }

    @Override
    public final void triggerEffect() {
        super.triggerEffect();
        // Wraps to 0 after the last speed: with 3 speeds, index 2 goes to 0.
        jumpTo((selectedIndex + 1) % sprites.size());
    }

    /** Selects speed i and tells the screen. */
    public final void jumpTo(int i) {
        selectedIndex = i;
        icon = sprites.get(i);
        // Also fired by resetSpeed, so the screen hears of every change of speed, not only taps.
        screen.onGameEvent(GameEvent.SpeedToggleButtonPressedEvent.setData1(Integer.valueOf(i)));
    }

    /** Back to normal speed. */
    public final void resetSpeed() {
        jumpTo(0);
    }
}
