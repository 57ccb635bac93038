package app.game;

/**
 * Connects the helper's client when run (posted with a delay from onStart).
 */
public final class DelayedConnectTask implements Runnable {
    private final GameHelper helper;

    public DelayedConnectTask(GameHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // The connection starts only when the posted delay has passed.
        helper.connect();
    }
}
