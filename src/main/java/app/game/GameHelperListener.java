package app.game;

/**
 * Told when a sign-in to the game services ends.
 */
public interface GameHelperListener {

    /**
     * Called after a failed or abandoned sign-in, and after a suspended connection.
     */
    void onSignInFailed();

    void onSignInSucceeded();
}
