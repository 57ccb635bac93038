package app.game;

/**
 * Told when the game-services sign-in state changes.
 */
public interface ToggleListener {
    /**
     * Receives the new state, with true meaning signed in.
     */
    void onToggled(boolean on);
}
