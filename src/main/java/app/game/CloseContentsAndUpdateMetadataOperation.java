/*
 * Submits one CloseContentsAndUpdateMetadataRequest that pairs the held contents with a metadata
 * change. At run time it first sets the service context on the change set's zzazk() object. It
 * then builds the request from the drive id, the request id and zzayu(), all read from
 * zzv.a(driveContents), plus that object and the zzi callback. The reply goes to a zzbr built
 * around this operation.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.internal.CloseContentsAndUpdateMetadataRequest;
import com.google.android.gms.drive.internal.zzbr;
import com.google.android.gms.drive.internal.zzt;
import com.google.android.gms.drive.internal.zzu;
import com.google.android.gms.drive.internal.zzv;
import com.google.android.gms.drive.zzi;

public final class CloseContentsAndUpdateMetadataOperation extends zzt.zza {

    final MetadataChangeSet changeSet;

    final zzi callback;

    final zzv driveContents;

    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        zzu service = (zzu) zzb;
        // Done before the request below is built, so the context is in place when zzazk() is read
        // again for the request.
        this.changeSet.zzazk().setContext(service.getContext());
        ((zzu) zzb).zzbad().zza(new CloseContentsAndUpdateMetadataRequest(zzv.a(this.driveContents).getDriveId(), this.changeSet.zzazk(), zzv.a(this.driveContents).getRequestId(), zzv.a(this.driveContents).zzayu(), this.callback), new zzbr(this));
    }

    public CloseContentsAndUpdateMetadataOperation(zzv contents, GoogleApiClient googleApiClient, MetadataChangeSet metadataChangeSet, zzi callback2) {
        super(googleApiClient);
        this.driveContents = contents;
        this.changeSet = metadataChangeSet;
        this.callback = callback2;
    }
}
