/*
 * Holds a final status and DriveId as a DriveIdResult. The id is null when built by
 * DriveIdCallback.onError or by DriveIdRequestBase, so check getStatus() first.
 */
package app.game;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveId;

public final class DriveIdResultImpl implements DriveApi.DriveIdResult {

    private final DriveId driveId;

    private final Status status;

    public DriveIdResultImpl(Status status, DriveId driveId) {
        this.status = status;
        this.driveId = driveId;
    }

    @Override
    public final DriveId getDriveId() {
        return this.driveId;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
