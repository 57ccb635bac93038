/*
 * Turns the service reply to a folder-creation call into a DriveFolderResult and sets it on the
 * result holder.
 */
package app.game;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.internal.OnDriveIdResponse;
import com.google.android.gms.drive.internal.zzd;
import com.google.android.gms.drive.internal.zzy;
import com.google.android.gms.internal.zzpm;

public final class CreateFolderCallback extends zzd {

    private final zzpm.zzb<DriveFolder.DriveFolderResult> resultHolder;

    public CreateFolderCallback(zzpm.zzb<DriveFolder.DriveFolderResult> resultHolder) {
        this.resultHolder = resultHolder;
    }

    /**
     * A failure yields the status with a null folder, so the folder may be read only after the
     * status has been checked.
     */
    @Override
    public final void onError(Status status) {
        this.resultHolder.setResult(new DriveFolderResultImpl(status, null));
    }

    /**
     * On success the returned drive id is wrapped in a zzy, which serves as the DriveFolder, and
     * paired with Status.sq.
     */
    @Override
    public final void zza(OnDriveIdResponse onDriveIdResponse) {
        this.resultHolder.setResult(new DriveFolderResultImpl(Status.sq, new zzy(onDriveIdResponse.getDriveId())));
    }
}
