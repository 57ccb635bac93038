package app.game;

/**
 * Runs when a dialog is closed with back. Back declines the dialog, so the callback (a retry, which
 * PurchaseAction runs once the coin store closes) is not run here; otherwise back on "need more
 * coins" would retry, still be short and open the dialog again.
 */
public final class CloseAction implements Runnable {

    public CloseAction(Runnable callback) {
    }

    @Override
    public final void run() {
    }
}
