/*
 * Builds a RemoveEventListenerRequest from a drive id and an event type at run time. It submits
 * the request through the zzu service the client supplies with no listener, and routes the reply
 * to a zzbr built around this operation.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.internal.RemoveEventListenerRequest;
import com.google.android.gms.drive.internal.zzbr;
import com.google.android.gms.drive.internal.zzt;
import com.google.android.gms.drive.internal.zzu;

public final class RemoveEventListenerByIdOperation extends zzt.zza {

    final DriveId driveId;

    final int eventType;

    final zzu service;

    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        ((zzu) zzb).zzbad().zza(new RemoveEventListenerRequest(this.driveId, this.eventType), null, null, new zzbr(this));
    }

    /**
     * The int is stored as the event type without any range check.
     */
    public RemoveEventListenerByIdOperation(zzu service, GoogleApiClient googleApiClient, DriveId driveId, int i) {
        super(googleApiClient);
        this.service = service;
        this.driveId = driveId;
        this.eventType = i;
    }
}
