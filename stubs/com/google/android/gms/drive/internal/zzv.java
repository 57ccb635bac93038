// Stand-in for com.google.android.gms.drive.internal.zzv (drive contents), the members the Drive fragments read.
package com.google.android.gms.drive.internal;

import com.google.android.gms.drive.DriveId;

public class zzv {
    private final Contents contents;

    public zzv(Contents contents) {
        this.contents = contents;
    }

    public static Contents a(zzv driveContents) {
        return driveContents.contents;
    }

    public DriveId getDriveId() {
        return contents.getDriveId();
    }

    /** The open contents. */
    public interface Contents {
        DriveId getDriveId();

        int getRequestId();

        boolean zzayu();
    }
}
