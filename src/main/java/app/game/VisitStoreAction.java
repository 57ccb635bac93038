package app.game;

/**
 * "Visit store" on the upgrade dialog: opens the full version in the market.
 */
public final class VisitStoreAction implements Runnable {

    @Override
    public final void run() {
        // Opens the same market page as VisitStoreFullAction; the two differ only by which dialog
        // uses them.
        MasterGui.openMarket();
    }
}
