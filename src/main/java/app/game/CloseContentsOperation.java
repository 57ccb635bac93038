/*
 * Submits a CloseContentsRequest through the zzu service the client supplies. The request carries
 * the request id read from zzv.a(driveContents) and false as its second argument, and the result
 * goes to a zzbr built around this operation.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.internal.CloseContentsRequest;
import com.google.android.gms.drive.internal.zzbr;
import com.google.android.gms.drive.internal.zzt;
import com.google.android.gms.drive.internal.zzu;
import com.google.android.gms.drive.internal.zzv;

public final class CloseContentsOperation extends zzt.zza {

    final zzv driveContents;

    /**
     * No metadata change is sent here, unlike CloseContentsAndUpdateMetadataOperation.
     */
    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        ((zzu) zzb).zzbad().zza(new CloseContentsRequest(zzv.a(this.driveContents).getRequestId(), false), new zzbr(this));
    }

    public CloseContentsOperation(zzv contents, GoogleApiClient googleApiClient) {
        super(googleApiClient);
        this.driveContents = contents;
    }
}
