/*
 * Client-side Binder proxy for an ad click listener: it wraps a remote IBinder and forwards
 * onAdClicked to it as a transaction.
 */
package app.game;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzp;

public final class AdClickListenerProxy implements zzp {

    private IBinder remote;

    public AdClickListenerProxy(IBinder iBinder) {
        super();
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onAdClicked() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();

        try {
            // The interface token has to match the descriptor the remote side checks, and
            // transaction code 1 selects the click call. readException rethrows any exception the
            // remote side wrote into the reply.
            parcel.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdClickListener");
            this.remote.transact(1, parcel, parcel2, 0);
            parcel2.readException();
        } finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }
}
