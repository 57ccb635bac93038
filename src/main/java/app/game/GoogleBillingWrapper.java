package app.game;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * The activity's in-app billing: binds the market's billing service and owns the BillingHelper
 * and the listeners that consume a bought product and activate it.
 */
public final class GoogleBillingWrapper implements ServiceConnection {
    public final AirControlActivity activity;
    final String publicKey;
    public final BillingCallback listener;
    public BillingHelper helper;
    /** Billing is supported on this device. */
    public boolean setupInProgress;
    /** Connected to the billing service. */
    public boolean setupDone;
    /** Connecting to the billing service. */
    public boolean connected;
    final OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);
    public final PurchaseFinishedListener purchaseListener = new PurchaseConsumer(this);

    public GoogleBillingWrapper(AirControlActivity activity, String publicKey, BillingCallback listener) {
        this.activity = activity;
        this.publicKey = publicKey;
        this.listener = listener;
        this.helper = new BillingHelper(activity);
        setupInProgress = false;
        setupDone = false;
        // True while the bind is pending. bindService returns false when the service cannot be
        // bound, and onServiceConnected then never comes.
        connected = helper.context.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending"), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // setupInProgress holds what startSetup returned; setupDone only records whether the
        // helper got a service.
        setupInProgress = helper.startSetup(binder);
        setupDone = helper.service != null;
        // The bind is no longer pending.
        connected = false;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The binding stays in place, so if the service comes back, onServiceConnected sets
        // setupDone again.
        disconnect();
    }

    public void disconnect() {
        // setupInProgress is left as it is.
        setupDone = false;
        connected = false;
    }

    public static void logBillingError(String message, int responseCode) {
        DebugLog.error("GameLog_Billing", message + " (response " + BillingHelper.describeResponse(responseCode) + ")");
    }
}
