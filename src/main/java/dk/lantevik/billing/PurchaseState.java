package dk.lantevik.billing;

/**
 * State of an in-app purchase; the ordinals are the market's state ids (0, 1, 2).
 */
public enum PurchaseState {
    /**
     * Keep this order, because a value's position is its id.
     */
    PURCHASED, CANCELED, REFUNDED;

    public static PurchaseState fromOrdinal(int ordinal) {
        return values()[ordinal];
    }

    public static PurchaseState fromId(int id) {
        // An id outside 0 to 2 throws ArrayIndexOutOfBoundsException; this is the same lookup as
        // fromOrdinal.
        return values()[id];
    }
}
