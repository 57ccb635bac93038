package app.game;

/**
 * Runs when a dialog is closed with back; passes on to the given callback, if any.
 */
public final class CloseAction implements Runnable {

    private final Runnable callback;

    public CloseAction(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // With a null callback, closing with back does nothing more.
        if (callback != null) {
            callback.run();
        }
    }
}
