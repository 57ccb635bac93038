/*
 * Submits a prebuilt RemoveEventListenerRequest and a zzae listener through the zzu service the
 * client supplies. The reply goes to a zzbr built around this operation.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.internal.RemoveEventListenerRequest;
import com.google.android.gms.drive.internal.zzae;
import com.google.android.gms.drive.internal.zzbr;
import com.google.android.gms.drive.internal.zzt;
import com.google.android.gms.drive.internal.zzu;

public final class RemoveEventListenerOperation extends zzt.zza {

    final zzae listener;

    final RemoveEventListenerRequest request;

    final zzu service;

    /**
     * Makes the same four-argument service call as AddEventListenerOperation, and only the
     * request's type differs.
     */
    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        ((zzu) zzb).zzbad().zza(this.request, this.listener, null, new zzbr(this));
    }

    /**
     * Unlike in RemoveEventListenerByIdOperation, the caller builds the request here instead of
     * passing in a drive id and event type.
     */
    public RemoveEventListenerOperation(zzu service, GoogleApiClient googleApiClient, RemoveEventListenerRequest removeEventListenerRequest, zzae listener) {
        super(googleApiClient);
        this.service = service;
        this.request = removeEventListenerRequest;
        this.listener = listener;
    }
}
