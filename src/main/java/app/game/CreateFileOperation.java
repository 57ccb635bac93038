/*
 * Submits a file-creation request for a folder. At run time it sets the service context on the
 * change set's zzazk() object. It then sends a CreateFileRequest built from the folder's drive id,
 * that object, the two ints and the create options. A CreateFileCallback wrapping this operation
 * sets the DriveFileResult.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.internal.CreateFileRequest;
import com.google.android.gms.drive.internal.zzu;
import com.google.android.gms.drive.internal.zzy;
import com.google.android.gms.drive.zzh;

public final class CreateFileOperation extends DriveFileRequestBase {
    final MetadataChangeSet changeSet;
    final zzh createOptions;
    final zzy driveFolder;
    final int flags;
    final int options;

    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        zzu service = (zzu) zzb;
        // Must come before the request is built, so the object passed below already carries the
        // context.
        this.changeSet.zzazk().setContext(service.getContext());
        service.zzbad().zza(new CreateFileRequest(this.driveFolder.getDriveId(), this.changeSet.zzazk(), this.flags, this.options, this.createOptions), new CreateFileCallback(this));
    }

    /**
     * The two ints are stored as given, in order, as flags and options, with no range check made
     * here.
     */
    public CreateFileOperation(zzy folder, GoogleApiClient googleApiClient, MetadataChangeSet metadataChangeSet, int i, int i2, zzh createOptions) {
        super(googleApiClient);
        this.driveFolder = folder;
        this.changeSet = metadataChangeSet;
        this.flags = i;
        this.options = i2;
        this.createOptions = createOptions;
    }
}
