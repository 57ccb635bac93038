// Stand-in for com.google.android.gms.drive.internal.RemoveEventListenerRequest (request parcel), as built by the Drive fragments.
package com.google.android.gms.drive.internal;

import com.google.android.gms.drive.DriveId;

public class RemoveEventListenerRequest {
    public final DriveId driveId;
    public final int eventType;

    public RemoveEventListenerRequest(DriveId driveId, int eventType) {
        this.driveId = driveId;
        this.eventType = eventType;
    }
}
