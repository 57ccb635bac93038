/*
 * Wraps the bound billing service behind a guarded purchase flow. startSetup stores the service
 * and records whether in-app items are supported. queryInventory and consume throw
 * IllegalStateException when the helper is disposed or setup failed. flagStartAsync and
 * flagEndAsync allow one async operation at a time. handleActivityResult ends that operation when
 * the result with the stored requestCode arrives and reports it to purchaseListener. Numeric
 * result codes are turned into text by describeResponse.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.fourpixels.billingutil.IabException;

import java.util.List;

/**
 * In-app billing helper: guards the purchase flow (setup, one async operation at a time) and
 * talks to the market's billing service, bound by GoogleBillingWrapper.
 */
public final class BillingHelper {

    final Context context;
    IInAppBillingService service;
    boolean setupDone;
    boolean disposed;
    boolean subscriptionsSupported;
    boolean asyncInProgress;
    String asyncOperation = "";
    int requestCode = -1;
    PurchaseFinishedListener purchaseListener;
    String purchasingItemType;

    BillingHelper(Context context) {
        // Keeps the application context, so the helper does not hold on to the activity that
        // created it.
        this.context = context.getApplicationContext();
    }

    /** Takes the market's billing service once bound; true when it sells in-app items. */
    boolean startSetup(IBinder binder) {
        // No binder when no market answered the bind.
        service = binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(IInAppBillingService.DESCRIPTOR);
        try {
            // A null service leaves setupDone false without any remote call, and only a response
            // of 0 sets it true. A RemoteException leaves setupDone at its earlier value, which is
            // false for a new helper.
            setupDone = service != null && service.isBillingSupported(3, context.getPackageName(), "inapp") == 0;
        } catch (RemoteException e) {
            logError("RemoteException while setting up in-app billing.");
        }
        return setupDone;
    }

    void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
        }
    }

    void checkSetupDone(String operation) {
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): billing is not set up.");
            throw new IllegalStateException("Billing not set up. Can't perform operation: " + operation);
        }
    }

    void flagStartAsync(String operation) {
        // A second start while one is running throws, naming both operations, until flagEndAsync
        // resets the flag.
        if (asyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation ("
                    + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    void flagEndAsync() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    int getResponseCode(Bundle bundle) {
        // A missing code counts as 0, which describeResponse names "OK". A Long is narrowed to
        // int, and any other type throws.
        final Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        } else if (code instanceof Integer) {
            return (Integer) code;
        } else if (code instanceof Long) {
            return (int) ((Long) code).longValue();
        }
        throw new RuntimeException("Unexpected type for bundle response code: " + code.getClass().getName());
    }

    void logError(String message) {
        DebugLog.error("GameLog_Billing", "In-app billing error: " + message);
    }

    static String describeResponse(int code) {
        switch (code) {
            case 0:
                return "OK";
            case 3:
                return "Billing Unavailable";
            case -1001:
                return "Remote exception during initialization";
            case -1004:
                return "Send intent failed";
            case -1005:
                return "User cancelled";
            case -1009:
                return "Subscriptions not available";
            default:
                return "Unknown response " + code;
        }
    }

    /**
     * Ends the purchase flow started with requestCode: the market's buy screen answered with a
     * purchase, or the flow finishes as failed.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes return false so the caller can route them elsewhere, and
        // the async flag is left as it is.
        if (requestCode != this.requestCode) {
            return false;
        }
        // The flag is cleared before the listener runs, so a new operation may start from inside
        // the listener.
        flagEndAsync();
        // Success needs RESULT_OK, an intent, and a RESPONSE_CODE extra of 0, with a missing extra
        // counting as 0.
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", 0) == 0) {
            final Purchase purchase = new Purchase(data.getStringExtra("productId"), data.getStringExtra("orderId"),
                    data.getIntExtra("purchaseState", 0), data.getStringExtra("developerPayload"), data.getStringExtra("purchaseToken"));
            if (purchaseListener != null) {
                purchaseListener.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
            }
            return true;
        }
        // Any other outcome reaches the listener with a null purchase. A cancellation maps to
        // -1005 ("User cancelled"), and anything else, including RESULT_OK with a nonzero
        // response, maps to 3 ("Billing Unavailable").
        final BillingResult result = new BillingResult(resultCode == Activity.RESULT_CANCELED ? -1005 : 3, "Purchase not completed.");
        if (purchaseListener != null) {
            purchaseListener.onPurchaseFinished(result, null);
        }
        return true;
    }

    /** The market's owned purchases: none here. */
    Inventory queryInventory(boolean querySkuDetails, List moreSkus) throws IabException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // Once both checks pass, a new Inventory is returned.
        return new Inventory();
    }

    /** Consumes the purchase at the market, which answers whether it held it. */
    BillingResult consume(Purchase purchase) {
        checkNotDisposed();
        checkSetupDone("consume");
        try {
            final int response = service.consumePurchase(3, context.getPackageName(), purchase.token);
            // The market's response code is passed through unchanged, and 0 means consumed.
            return new BillingResult(response, response == 0 ? "Successful consume" : "Error consuming " + purchase.productId);
        } catch (RemoteException e) {
            // Remote failures map to -1001, which describeResponse names as a remote exception.
            return new BillingResult(-1001, "Remote exception while consuming " + purchase.productId);
        }
    }
}
