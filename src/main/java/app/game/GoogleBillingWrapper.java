package app.game;

import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * The activity's in-app billing: owns the BillingHelper and the listeners that consume a bought
 * product and activate it. There is no market here, so billing is reported as not supported.
 */
public final class GoogleBillingWrapper {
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
        connected = false;
    }

    public void disconnect() {
        setupDone = false;
        connected = false;
    }

    public static void logBillingError(String message, int responseCode) {
        DebugLog.error("GameLog_Billing", message + " (response " + BillingHelper.describeResponse(responseCode) + ")");
    }
}
