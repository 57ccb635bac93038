/*
 * Sends an OpenContentsRequest built from the file's drive id, the stored mode and 0. Replies go
 * to an OpenContentsCallback that gets this operation and the progress listener, which may be
 * null. The value zzbai() returns from the call is kept for later use.
 */
package app.game;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.internal.OpenContentsRequest;
import com.google.android.gms.drive.internal.zzu;
import com.google.android.gms.drive.internal.zzw;

public final class DownloadContentsOperation extends ContentsRequestBase {

    final zzw driveFile;

    final DriveFile.DownloadProgressListener progressListener;

    final int mode;

    @Override
    protected final void zza(Api.zzb zzb) throws RemoteException {
        // The value that zzbai() returns from the service call is stored in the inherited field
        // tb.
        zzr cancelToken = ((zzu) zzb).zzbad().zza(new OpenContentsRequest(this.driveFile.getDriveId(), this.mode, 0), new OpenContentsCallback(this, this.progressListener)).zzbai();
        // The write to tb is made while holding the inherited lock sT, so it is ordered with any
        // other code that holds the same lock.
        synchronized (sT) {
            tb = cancelToken;
        }
    }

    public DownloadContentsOperation(zzw file, GoogleApiClient googleApiClient, int i, DriveFile.DownloadProgressListener downloadProgressListener) {
        super(googleApiClient);
        this.driveFile = file;
        this.mode = i;
        this.progressListener = downloadProgressListener;
    }
}
