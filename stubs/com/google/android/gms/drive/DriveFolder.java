// Stand-in for com.google.android.gms.drive.DriveFolder, with the nested results the Drive fragments implement.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Result;

public interface DriveFolder {
    interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }

    interface DriveFolderResult extends Result {
        DriveFolder getDriveFolder();
    }
}
