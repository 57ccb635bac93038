// Stand-in for com.google.android.gms.drive.internal.CreateFileRequest (request parcel), as built by the Drive fragments.
package com.google.android.gms.drive.internal;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.zzh;

/**
 * Holds the five constructor arguments unchanged in public final fields.
 */
public class CreateFileRequest {
    public final DriveId parentId;
    public final MetadataValues values;
    public final int flags;
    public final int options;
    public final zzh createOptions;

    public CreateFileRequest(DriveId parentId, MetadataValues values, int flags, int options, zzh createOptions) {
        this.parentId = parentId;
        this.values = values;
        this.flags = flags;
        this.options = options;
        this.createOptions = createOptions;
    }
}
