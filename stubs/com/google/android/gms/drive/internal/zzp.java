// Stand-in for com.google.android.gms.drive.internal.zzp (metadata view), as read by DriveIdCallback.
package com.google.android.gms.drive.internal;

import com.google.android.gms.drive.DriveId;

public class zzp {
    private final MetadataValues values;

    public zzp(MetadataValues values) {
        this.values = values;
    }

    /** Not carried by the stand-in values. */
    public DriveId getDriveId() {
        return null;
    }
}
