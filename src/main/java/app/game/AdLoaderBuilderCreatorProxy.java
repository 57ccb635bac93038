/*
 * Client-side Binder proxy for zzt. zza packs its arguments into a Parcel under the
 * IAdLoaderBuilderCreator interface token, sends transaction 1 to the remote binder, and returns
 * the binder read from the reply.
 */
package app.game;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzt;
import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.internal.zzgj;

public final class AdLoaderBuilderCreatorProxy implements zzt {
    private IBinder remote;

    public AdLoaderBuilderCreatorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final IBinder zza(zzd dynamicObject, String str, zzgj internalObject, int i) throws RemoteException {
        IBinder internalBinder = null;
        IBinder result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            IBinder asBinder;
            data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
            // A null dynamicObject is written as a null binder, so the remote side always reads
            // the same argument order.
            if (dynamicObject != null) {
                asBinder = dynamicObject.asBinder();
            } else {
                asBinder = null;
            }
            data.writeStrongBinder(asBinder);
            data.writeString(str);
            if (internalObject != null) {
                internalBinder = internalObject.asBinder();
            }
            data.writeStrongBinder(internalBinder);
            data.writeInt(i);
            // Flags 0 makes a blocking two-way call. readException must run before the result is
            // read, and it rethrows any exception the remote side reported.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readStrongBinder();
            return result;
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
