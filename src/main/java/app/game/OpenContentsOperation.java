/*
 * Sends an OpenContentsRequest for the contents held in driveContents, built from their drive id,
 * the fixed int 536870912 and the request id from zzv.a(driveContents). The reply goes to an
 * OpenContentsCallback that has no progress listener.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.internal.OpenContentsRequest;
import com.google.android.gms.drive.internal.zzu;
import com.google.android.gms.drive.internal.zzv;

public final class OpenContentsOperation extends ContentsRequestBase {

    final zzv driveContents;

    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        ((zzu) zzb).zzbad().zza(new OpenContentsRequest(this.driveContents.getDriveId(), 536870912, zzv.a(this.driveContents).getRequestId()), new OpenContentsCallback(this, null));
    }

    public OpenContentsOperation(zzv contents, GoogleApiClient googleApiClient) {
        super(googleApiClient);
        this.driveContents = contents;
    }
}
