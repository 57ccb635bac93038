// Stand-in for com.google.android.gms.drive.internal.CloseContentsAndUpdateMetadataRequest (request parcel), as built by the Drive fragments.
package com.google.android.gms.drive.internal;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.zzi;

/**
 * Holds the five constructor arguments unchanged in public final fields.
 */
public class CloseContentsAndUpdateMetadataRequest {
    public final DriveId driveId;
    public final MetadataValues values;
    public final int requestId;
    public final boolean flag;
    public final zzi options;

    public CloseContentsAndUpdateMetadataRequest(DriveId driveId, MetadataValues values, int requestId, boolean flag, zzi options) {
        this.driveId = driveId;
        this.values = values;
        this.requestId = requestId;
        this.flag = flag;
        this.options = options;
    }
}
