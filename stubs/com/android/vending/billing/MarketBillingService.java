// Stand-in for the market's in-app billing service (the market app's side of IInAppBillingService)
// and its buy screen: the buy screen answers that the user cancelled, unless a test's own call
// (payNextPurchase) has the user pay; a paid item stays owned until it is consumed.
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public final class MarketBillingService extends Binder implements IInAppBillingService {
	private final Context context;
	/** Paid, not yet consumed: sku by purchase token. */
	private final Map<String, String> owned = new HashMap<String, String>();
	private boolean payNext;
	private int orders;

	public MarketBillingService(Context context) {
		this.context = context;
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		final Bundle bundle = new Bundle();
		if (owned.containsValue(sku)) {
			bundle.putInt("RESPONSE_CODE", 7);
			return bundle;
		}
		final Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku)
				.putExtra("developerPayload", developerPayload);
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	/** The user pays on the next buy screen (a test's own call). */
	public void payNextPurchase() {
		payNext = true;
	}

	/** The buy screen opened with buy closes: cancelled by the user, or paid after payNextPurchase. */
	public Instrumentation.ActivityResult answer(Intent buy) {
		if (!payNext) {
			return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		}
		payNext = false;
		final String token = "token-" + (++orders);
		owned.put(token, buy.getStringExtra("productId"));
		// The paid result carries orderId, purchaseState and purchaseToken as plain extras, unlike
		// billing v3, which returns them as INAPP_PURCHASE_DATA JSON with a signature.
		return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent(buy).putExtra("RESPONSE_CODE", 0)
				.putExtra("orderId", "order-" + orders).putExtra("purchaseState", 0).putExtra("purchaseToken", token));
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}
}
