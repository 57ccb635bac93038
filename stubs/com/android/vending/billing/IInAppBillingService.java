// Stand-in for the market's in-app billing service interface, as the game's billing helper binds it
// (action com.android.vending.billing.InAppBillingService.BIND): only the calls the game makes.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
	String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

	/** 0 when the market sells items of this type to the package. */
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	/** RESPONSE_CODE, and with 0 the BUY_INTENT (a PendingIntent) that opens the market's buy screen. */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	/** 0 when the market held the purchase with this token and has now used it up. */
	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
