/*
 * Background job that queries the billing inventory through the helper. It then posts the outcome
 * to the listener on the handler's thread by way of InventoryResultNotifier.
 */
package app.game;

import android.os.Handler;

import com.fourpixels.billingutil.IabException;

import java.util.List;

public final class InventoryRefreshTask implements Runnable {
    final BillingHelper helper;
    final Handler handler;
    final InventoryListener2 listener;
    final boolean refreshForced;
    final List skus;

    public InventoryRefreshTask(BillingHelper h, boolean forced, List skusToUpdate, InventoryListener2 lis, Handler handler2) {
        helper = h;
        refreshForced = forced;
        skus = skusToUpdate;
        listener = lis;
        handler = handler2;
    }

    @Override
    public final void run() {
        // Starts as code 0 with a success message and is replaced by the exception's result if the
        // query throws.
        BillingResult result = new BillingResult(0, "Inventory refresh successful.");
        Inventory inv = null;
        try {
            inv = helper.queryInventory(refreshForced, skus);
        } catch (IabException ex) {
            result = ex.mResult;
        }
        // Reached whether the query succeeded or threw.
        helper.flagEndAsync();
        // No callback is posted if the helper is disposed or no listener was given; after a
        // failure the listener receives a null inventory.
        if (!helper.disposed && listener != null) {
            handler.post(new InventoryResultNotifier(this, result, inv));
        }
    }
}
