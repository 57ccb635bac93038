// Stand-in for com.google.android.gms.drive.internal.zzw (a DriveFile by id), as built by the Drive fragments.
package com.google.android.gms.drive.internal;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveFile;

public class zzw implements DriveFile {
    private final DriveId driveId;

    public zzw(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }
}
