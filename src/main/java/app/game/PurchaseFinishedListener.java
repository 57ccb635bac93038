package app.game;

/**
 * Told when a purchase flow ends; purchase is null on failure.
 */
public interface PurchaseFinishedListener {
    /**
     * Check result before using purchase, which is null when the flow failed.
     */
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
