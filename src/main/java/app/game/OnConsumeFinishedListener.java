package app.game;

/**
 * Told when consuming a purchase ends.
 */
public interface OnConsumeFinishedListener {
    /**
     * result is what consuming purchase returned, as PurchaseConsumer passes it.
     */
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
