package app.game;

import java.util.HashMap;
import java.util.Map;

/**
 * The products on sale by product id, and the queue of purchase reports to the server.
 */
public final class PurchaseQueue {

    /**
     * Keyed by product id, and filled by CoinPacks' initialiser when this class loads.
     */
    public static final Map<String, Product> pending = new HashMap<String, Product>();

    static {
        // CoinPacks' ids are compile-time constants, so nothing else runs its initialiser, which
        // fills pending.
        new CoinPacks();
    }

    public static void queueTask(String orderId, long purchaseTime, String productId, String status) {
        // The report is handed to a task; its outcome is not returned here.
        SimplerAsyncTask.executeRunnable(new SubmitPurchaseTask(new PurchaseReporter(), orderId, purchaseTime, productId, status));
    }
}
