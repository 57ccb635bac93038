package app.game;

/**
 * Owner of the purchase reports sent by SubmitPurchaseTask.
 */
final class PurchaseReporter {
}
