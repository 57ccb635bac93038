package app.game;

/**
 * A purchase reported by the market.
 */
public final class Purchase {
    public final String productId;
    public final String marketOrderId;
    /** Ordinal of the PurchaseState. */
    public final int stateIndex;
    /** Developer payload sent with the buy request. */
    public final String payload;
    /** The market's key for consuming the purchase. */
    public final String token;

    public Purchase(String productId, String marketOrderId, int stateIndex, String payload, String token) {
        this.productId = productId;
        this.marketOrderId = marketOrderId;
        this.stateIndex = stateIndex;
        this.payload = payload;
        this.token = token;
    }

    @Override
    public String toString() {
        // token is left out, so logging a purchase does not print the consume key.
        return "Purchase{" + productId + ", order=" + marketOrderId + ", state=" + stateIndex + ", payload=" + payload + "}";
    }
}
