/*
 * Runnable that InventoryRefreshTask posts; it passes the result and the inventory, which is null
 * after a failed query, to the task's listener on the handler's thread.
 */
package app.game;

final class InventoryResultNotifier implements Runnable {
    final BillingResult result;
    final InventoryRefreshTask parent;
    final Inventory response;

    InventoryResultNotifier(InventoryRefreshTask task, BillingResult res, Inventory inv) {
        parent = task;
        result = res;
        response = inv;
    }

    @Override
    public final void run() {
        parent.listener.onQueryInventoryFinished(result, response);
    }
}
