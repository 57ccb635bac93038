/*
 * Turns the service reply to a file-creation call into a DriveFileResult and sets it on the result
 * holder.
 */
package app.game;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.internal.OnDriveIdResponse;
import com.google.android.gms.drive.internal.zzd;
import com.google.android.gms.drive.internal.zzw;
import com.google.android.gms.internal.zzpm;

public final class CreateFileCallback extends zzd {

    private final zzpm.zzb<DriveFolder.DriveFileResult> resultHolder;

    public CreateFileCallback(zzpm.zzb<DriveFolder.DriveFileResult> resultHolder) {
        this.resultHolder = resultHolder;
    }

    /**
     * A failure yields the status with a null file, so callers must check the status before they
     * use the file.
     */
    @Override
    public final void onError(Status status) {
        this.resultHolder.setResult(new DriveFileResultImpl(status, null));
    }

    /**
     * On success the returned drive id is wrapped in a zzw, which serves as the DriveFile, and
     * paired with Status.sq.
     */
    @Override
    public final void zza(OnDriveIdResponse onDriveIdResponse) {
        this.resultHolder.setResult(new DriveFileResultImpl(Status.sq, new zzw(onDriveIdResponse.getDriveId())));
    }
}
