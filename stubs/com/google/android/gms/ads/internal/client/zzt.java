// Stand-in for com.google.android.gms.ads.internal.client.zzt (ad loader builder creator), as implemented by AdLoaderBuilderCreatorProxy.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.internal.zzgj;

public interface zzt extends IInterface {
    IBinder zza(zzd context, String adUnitId, zzgj adapterCreator, int version) throws RemoteException;
}
