package app.game;

/**
 * "Visit store" on the full-version-only map dialog: opens the full version in the market.
 */
public final class VisitStoreFullAction implements Runnable {

    @Override
    public final void run() {
        // Opens the same market page as VisitStoreAction.
        MasterGui.openMarket();
    }
}
