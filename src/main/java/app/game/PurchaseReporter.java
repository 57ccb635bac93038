package app.game;

public final class PurchaseReporter {
}
