/*
 * Passes a stored AddEventListenerRequest and a zzae listener to the zzu service the client
 * supplies, and routes the reply to a zzbr built around this operation. The call matches
 * AddChangeListenerOperation except that the listener goes in the slot where that class passes
 * null.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.internal.AddEventListenerRequest;
import com.google.android.gms.drive.internal.zzae;
import com.google.android.gms.drive.internal.zzbr;
import com.google.android.gms.drive.internal.zzt;
import com.google.android.gms.drive.internal.zzu;

public final class AddEventListenerOperation extends zzt.zza {

    final zzae listener;

    final AddEventListenerRequest request;

    final zzu service;

    /**
     * The listener reaches the service as given; a null listener here makes the call the same as
     * AddChangeListenerOperation.
     */
    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        ((zzu) zzb).zzbad().zza(this.request, this.listener, null, new zzbr(this));
    }

    public AddEventListenerOperation(zzu service, GoogleApiClient googleApiClient, AddEventListenerRequest addEventListenerRequest, zzae listener) {
        super(googleApiClient);
        this.service = service;
        this.request = addEventListenerRequest;
        this.listener = listener;
    }
}
