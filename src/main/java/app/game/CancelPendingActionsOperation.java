/*
 * Wraps a list of tracking ids in a CancelPendingActionsRequest when the operation runs. It
 * submits that request through the zzu service the client supplies and routes the outcome to a
 * zzbr built around this operation.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.internal.CancelPendingActionsRequest;
import com.google.android.gms.drive.internal.zzbr;
import com.google.android.gms.drive.internal.zzt;
import com.google.android.gms.drive.internal.zzu;

import java.util.List;

public final class CancelPendingActionsOperation extends zzt.zza {

    final zzu service;

    final List trackingIds;

    /**
     * The raw List is passed on as given, and its element type is never checked here.
     */
    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        ((zzu) zzb).zzbad().zza(new CancelPendingActionsRequest(this.trackingIds), new zzbr(this));
    }

    public CancelPendingActionsOperation(zzu service, GoogleApiClient googleApiClient, List list) {
        super(googleApiClient);
        this.service = service;
        this.trackingIds = list;
    }
}
