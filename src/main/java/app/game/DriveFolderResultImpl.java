/*
 * Holds a final status and DriveFolder as a DriveFolderResult. The folder is null in both
 * CreateFolderCallback.onError and DriveFolderRequestBase, so read getStatus() before
 * getDriveFolder().
 */
package app.game;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveFolder;

public final class DriveFolderResultImpl implements DriveFolder.DriveFolderResult {

    private final DriveFolder driveFolder;

    private final Status status;

    public DriveFolderResultImpl(Status status, DriveFolder driveFolder) {
        this.status = status;
        this.driveFolder = driveFolder;
    }

    @Override
    public final DriveFolder getDriveFolder() {
        return this.driveFolder;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
