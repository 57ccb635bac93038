// Stand-in for com.google.android.gms.ads.internal.client.zzx (remote client API), the calls the ClientLoader subclasses make.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.internal.zzdt;
import com.google.android.gms.internal.zzgj;
import com.google.android.gms.internal.zzhi;
import com.google.android.gms.internal.zzhp;

public interface zzx {
    zzdt createNativeAdViewDelegate(zzd container, zzd overlay) throws RemoteException;

    zzhi createAdOverlay(zzd activity) throws RemoteException;

    zzu createInterstitialAdManager(zzd context, AdSizeParcel adSize, String adUnitId, zzgj adapterCreator, int version) throws RemoteException;

    zzz getMobileAdsSettingsManagerWithClientJarVersion(zzd context, int version) throws RemoteException;

    zzhp createInAppPurchaseManager(zzd activity) throws RemoteException;
}
