/*
 * Snapshot of one order: product, market order id, current state, state history, and the order
 * date both as stored text and as a Date.
 */
package app.game;

import dk.lantevik.billing.PurchaseState;

import java.util.Date;

public final class PurchaseRecord {
    public final Product product;
    public final String marketOrderId;
    public final PurchaseState state;
    public final PurchaseState[] stateHistory;
    public final String orderDateText;
    public final Date orderDate;

    public PurchaseRecord(Product product, String marketOrderId, PurchaseState state,
                          PurchaseState[] stateHistory, String orderDateText, long orderDateMillis) {
        this.product = product;
        this.marketOrderId = marketOrderId;
        this.state = state;
        this.stateHistory = stateHistory;
        this.orderDateText = orderDateText;
        // ConsumeFinishedListener reads the millis with getLongOrZero, so a missing timestamp
        // gives the epoch.
        this.orderDate = new Date(orderDateMillis);
    }
}
