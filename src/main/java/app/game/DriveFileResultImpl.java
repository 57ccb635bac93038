/*
 * Holds a final status and DriveFile as a DriveFileResult. The file is null when the result is
 * built by CreateFileCallback.onError or by DriveFileRequestBase, so check getStatus() first.
 */
package app.game;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;

public final class DriveFileResultImpl implements DriveFolder.DriveFileResult {

    private final DriveFile driveFile;

    private final Status status;

    public DriveFileResultImpl(Status status, DriveFile driveFile) {
        this.status = status;
        this.driveFile = driveFile;
    }

    @Override
    public final DriveFile getDriveFile() {
        return this.driveFile;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
