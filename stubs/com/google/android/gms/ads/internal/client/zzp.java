// Stand-in for com.google.android.gms.ads.internal.client.zzp (ad click listener), as implemented by AdClickListenerProxy.
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzp extends IInterface {
    void onAdClicked() throws RemoteException;
}
