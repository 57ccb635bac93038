/*
 * Handles the result of consuming a purchase. On success it records the order under its payload in
 * preference storage, compares the stored previous state with the new one to activate or
 * deactivate the product, and shows a message when the state changed. It then queues a report,
 * logs analytics and notifies the billing callback. On failure it logs the billing error through
 * GoogleBillingWrapper. The previous state read from preferences drives both the ownership change
 * and the message, so the new state is written only after those checks.
 */
package app.game;

import android.content.Context;

import dk.lantevik.billing.PurchaseSettingsDatabase;
import dk.lantevik.billing.PurchaseState;

import java.text.DateFormat;
import java.util.Date;

final class ConsumeFinishedListener implements OnConsumeFinishedListener {
    /**
     * Supplies the activity used for string resources and the callback that receives messages and
     * update notices.
     */
    final GoogleBillingWrapper billing;

    ConsumeFinishedListener(GoogleBillingWrapper googleBillingWrapper) {
        this.billing = googleBillingWrapper;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, BillingResult billingResult) {
        if (DebugLog.verbose) {
            new StringBuilder("Consumption finished. Purchase: ").append(purchase).append(", result: ").append(billingResult);
        }
        if (billingResult.isSuccess()) {
            Context context = this.billing.activity;
            String payload = purchase.payload;
            // The purchase's state index is an ordinal into PurchaseState.values(); an index
            // outside that range throws ArrayIndexOutOfBoundsException.
            PurchaseState purchaseState = PurchaseState.values()[purchase.stateIndex];
            String productId = purchase.productId;
            String marketOrderId = purchase.marketOrderId;
            BillingCallback billingCallback = this.billing.listener;
            // Every stored key is built from the payload, so a null or empty payload stops
            // processing with an exception.
            if (payload == null || payload.length() == 0) {
                throw new RuntimeException("null payload");
            }
            boolean wasOwned;
            boolean nowOwned;
            String message;
            // The set of payloads holds no duplicates: a payload is appended only the first time
            // it is seen.
            if (!PurchaseSettingsDatabase.containsEntry("PREF_KEY_SET_OF_ALL_PAYLOADS", payload)) {
                PurchaseSettingsDatabase.appendToList("PREF_KEY_SET_OF_ALL_PAYLOADS", payload);
            }
            Date date = new Date();
            // Style 2 is DateFormat.MEDIUM; the formatted date is stored as text, and the raw
            // milliseconds are stored separately under a prefixed key.
            DateFormat dateInstance = DateFormat.getDateInstance(2);
            long time = date.getTime();
            PurchaseSettingsDatabase.setOrderProperty(payload, PurchaseSettingsDatabase.OrderProperty.OrderDate, dateInstance.format(date));
            PreferencesHolder.getAppPrefs().setLong("PREF_KEY_PROP" + PurchaseSettingsDatabase.OrderProperty.OrderDateTimeStamp + payload, time);
            long purchaseTime = date.getTime();
            if (purchaseState == null) {
                throw new IllegalArgumentException("Null state, " + marketOrderId);
            }
            // Reads the state saved by an earlier call for this payload; -1 means nothing was
            // saved, which gives a null previous state.
            int storedOrdinal = PreferencesHolder.getAppPrefs().getInt(new StringBuilder("PREF_KEY_PREFIX_STATE").append(payload).toString(), -1);
            PurchaseState previousState = storedOrdinal >= 0 ? PurchaseState.fromOrdinal(storedOrdinal) : null;
            // Refunded counts as owned, the same as purchased, both for the previous state and for
            // the new one.
            if (previousState == PurchaseState.PURCHASED || previousState == PurchaseState.REFUNDED) {
                wasOwned = true;
            } else {
                wasOwned = false;
            }
            if (purchaseState == PurchaseState.PURCHASED || purchaseState == PurchaseState.REFUNDED) {
                nowOwned = true;
            } else {
                nowOwned = false;
            }
            Product product = PurchaseQueue.pending.get(productId);
            // Only a transition changes the product: not owned to owned activates it, and owned to
            // not owned deactivates it, while a repeated state does neither. Example: stored
            // CANCELED followed by new PURCHASED activates the product.
            if (!wasOwned && nowOwned) {
                product.activate();
            } else if (wasOwned && !nowOwned) {
                if (DebugFlags2.DEBUG) {
                    PurchaseState canceledState = PurchaseState.CANCELED;
                    Boolean.valueOf(nowOwned);
                }
                product.deactivate();
            }
            // A message is shown only when the state changed; states other than purchased,
            // refunded and canceled produce no message.
            if (previousState != purchaseState) {
                switch (purchaseState) {
                    case PURCHASED:
                        message = context.getString(StringRes.successful_purchase, new Object[]{product.title});
                        break;
                    case REFUNDED:
                        message = context.getString(StringRes.refunded_purchase, new Object[]{product.title});
                        break;
                    case CANCELED:
                        message = context.getString(StringRes.canceled_purchase, new Object[]{product.title});
                        break;
                    default:
                        message = null;
                        break;
                }
                if (message != null) {
                    billingCallback.showMessage(message);
                }
            }
            // The report uses the current time as the purchase time.
            PurchaseQueue.queueTask(marketOrderId, purchaseTime, productId, purchaseState.toString());
            // Saving the new ordinal here makes the next call for this payload see it as the
            // previous state; the history list keeps every state in order.
            PreferencesHolder.getAppPrefs().setInt("PREF_KEY_PREFIX_STATE" + payload, purchaseState.ordinal());
            PurchaseSettingsDatabase.appendToList("PREF_KEY_PREFIX_STATE_HISTORY" + payload, "" + purchaseState.ordinal());
            PurchaseSettingsDatabase.setOrderProperty(payload, PurchaseSettingsDatabase.OrderProperty.Item, productId);
            // A null market order id leaves any id stored earlier in place.
            if (marketOrderId != null) {
                PurchaseSettingsDatabase.setOrderProperty(payload, PurchaseSettingsDatabase.OrderProperty.MarketOrderId, marketOrderId);
            }
            if (DebugLog.verbose) {
                DebugLog.warn("GameLog_Billing", "Billing: payload = '" + payload + "', item='" + productId + "', date=now-" + dateInstance.format(date) + ", marketOrderId='" + marketOrderId + "', state: " + purchaseState);
            }
            Analytics.sendEvent("billing", purchaseState.toString(), productId, 1L);
            EventLogger.INSTANCE.logEvent(EventLogger.getGameNameTitle() + "Bill" + purchaseState.name() + "_" + productId, 1);
            // Builds a record from the values just stored, reading them back through the same
            // keys.
            new PurchaseRecord(PurchaseQueue.pending.get(PurchaseSettingsDatabase.getOrderProperty(payload, PurchaseSettingsDatabase.OrderProperty.Item)), PurchaseSettingsDatabase.getOrderProperty(payload, PurchaseSettingsDatabase.OrderProperty.MarketOrderId), PurchaseState.fromOrdinal(PreferencesHolder.getAppPrefs().getInt("PREF_KEY_PREFIX_STATE" + payload, -1)), PurchaseSettingsDatabase.getPurchaseStates(payload), PurchaseSettingsDatabase.getOrderProperty(payload, PurchaseSettingsDatabase.OrderProperty.OrderDate), PreferencesHolder.getAppPrefs().getLongOrZero("PREF_KEY_PROP" + PurchaseSettingsDatabase.OrderProperty.OrderDateTimeStamp + payload));
            // The listener is told only after all storage has been written.
            this.billing.listener.onBillingUpdated();
            DebugLog.logObjectDetail(this, this.billing.activity.instanceId, "GoogleBillingWrapper>OnConsumeFinishedListener sucess", String.valueOf(purchase));
            return;
        }
        // A result that is neither a success nor a failure is ignored.
        if (billingResult.isFailure()) {
            GoogleBillingWrapper.logBillingError("Error consuming '" + (purchase != null ? purchase.productId : "(null purchase)") + "': " + billingResult, billingResult.responseCode);
            DebugLog.logObjectDetail(this, this.billing.activity.instanceId, "GoogleBillingWrapper>OnConsumeFinishedListener fail", purchase + "," + billingResult);
        }
    }
}
