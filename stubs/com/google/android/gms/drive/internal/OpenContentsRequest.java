// Stand-in for com.google.android.gms.drive.internal.OpenContentsRequest (request parcel), as built by the Drive fragments.
package com.google.android.gms.drive.internal;

import com.google.android.gms.drive.DriveId;

public class OpenContentsRequest {
    public final DriveId driveId;
    public final int mode;
    public final int requestId;

    public OpenContentsRequest(DriveId driveId, int mode, int requestId) {
        this.driveId = driveId;
        this.mode = mode;
        this.requestId = requestId;
    }
}
