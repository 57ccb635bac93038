package app.game;

/**
 * Told when an inventory query ends; inventory is null on failure.
 */
public interface InventoryListener2 {
    /**
     * A failed query passes a null inventory, so check it before use.
     */
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
