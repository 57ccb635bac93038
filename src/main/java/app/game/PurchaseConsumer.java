package app.game;

/**
 * Consumes a bought product at the market, so ConsumeFinishedListener activates it; a failed
 * purchase is only logged.
 */
final class PurchaseConsumer implements PurchaseFinishedListener {
    final GoogleBillingWrapper billing;

    PurchaseConsumer(GoogleBillingWrapper billing) {
        this.billing = billing;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        // On failure purchase may be null, so return before consuming it.
        if (result.isFailure()) {
            GoogleBillingWrapper.logBillingError("Error purchasing: " + result, result.responseCode);
            return;
        }
        // The consume result is passed on as it is; this class does not check it.
        billing.consumeListener.onConsumeFinished(purchase, billing.helper.consume(purchase));
    }
}
