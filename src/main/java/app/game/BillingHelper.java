package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.fourpixels.billingutil.IabException;

import java.util.List;

/**
 * In-app billing helper: guards the purchase flow (setup, one async operation at a time) and
 * talks to the market's billing service. There is no market here: the service refuses every buy
 * request and the inventory is empty. Only a test's own call delivers a purchase.
 */
public final class BillingHelper {

    /** The market's billing service. */
    public interface BillingService {
        Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;
    }

    /** Stand-in for the market: billing unavailable (response 3). */
    static final class UnavailableBillingService implements BillingService {
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            final Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }
    }

    final Context context;
    final BillingService service = new UnavailableBillingService();
    boolean setupDone;
    boolean disposed;
    boolean subscriptionsSupported;
    boolean asyncInProgress;
    String asyncOperation = "";
    int requestCode = -1;
    PurchaseFinishedListener purchaseListener;
    String purchasingItemType;

    BillingHelper(Context context) {
        this.context = context.getApplicationContext();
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
     * Ends the purchase flow started with requestCode. The market here sells nothing, so no
     * result is a purchase: the flow finishes as failed.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        flagEndAsync();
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
        return new Inventory();
    }

    /** Test hook: the market reports purchase as bought to the given listener. */
    public void deliverPurchaseForTest(PurchaseFinishedListener listener, Purchase purchase) {
        flagEndAsync();
        listener.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
    }
}
