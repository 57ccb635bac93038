/*
 * Sends a stored AddEventListenerRequest through the zzu service the client supplies, with null in
 * both the listener and the following slot, and routes the reply to a zzbr built around this
 * operation.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.internal.AddEventListenerRequest;
import com.google.android.gms.drive.internal.zzbr;
import com.google.android.gms.drive.internal.zzt;
import com.google.android.gms.drive.internal.zzu;

public final class AddChangeListenerOperation extends zzt.zza {

    final AddEventListenerRequest request;

    final zzu service;

    /**
     * The cast to zzu throws ClassCastException if the client hands over any other type.
     */
    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        ((zzu) zzb).zzbad().zza(this.request, null, null, new zzbr(this));
    }

    public AddChangeListenerOperation(zzu service, GoogleApiClient googleApiClient, AddEventListenerRequest addEventListenerRequest) {
        super(googleApiClient);
        this.service = service;
        this.request = addEventListenerRequest;
    }
}
