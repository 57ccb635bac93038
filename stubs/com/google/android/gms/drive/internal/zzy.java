// Stand-in for com.google.android.gms.drive.internal.zzy (a DriveFolder by id), as built by the Drive fragments.
package com.google.android.gms.drive.internal;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveFolder;

public class zzy implements DriveFolder {
    private final DriveId driveId;

    public zzy(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }
}
