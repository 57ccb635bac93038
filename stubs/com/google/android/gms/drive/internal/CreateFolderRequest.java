// Stand-in for com.google.android.gms.drive.internal.CreateFolderRequest (request parcel), as built by the Drive fragments.
package com.google.android.gms.drive.internal;

import com.google.android.gms.drive.DriveId;

public class CreateFolderRequest {
    public final DriveId parentId;
    public final MetadataValues values;

    public CreateFolderRequest(DriveId parentId, MetadataValues values) {
        this.parentId = parentId;
        this.values = values;
    }
}
