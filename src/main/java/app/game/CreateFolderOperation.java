/*
 * Sends a CreateFolderRequest built from driveFolder's drive id and the change set's zzazk()
 * object. It first sets the service context on that object. A CreateFolderCallback wrapping this
 * operation then sets the DriveFolderResult.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.internal.CreateFolderRequest;
import com.google.android.gms.drive.internal.zzu;
import com.google.android.gms.drive.internal.zzy;

public final class CreateFolderOperation extends DriveFolderRequestBase {
    final MetadataChangeSet changeSet;
    final zzy driveFolder;

    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        zzu service = (zzu) zzb;
        // Runs before the request is built so that the object passed below already carries the
        // service context.
        this.changeSet.zzazk().setContext(service.getContext());
        service.zzbad().zza(new CreateFolderRequest(this.driveFolder.getDriveId(), this.changeSet.zzazk()), new CreateFolderCallback(this));
    }

    public CreateFolderOperation(zzy folder, GoogleApiClient googleApiClient, MetadataChangeSet metadataChangeSet) {
        super(googleApiClient);
        this.driveFolder = folder;
        this.changeSet = metadataChangeSet;
    }
}
