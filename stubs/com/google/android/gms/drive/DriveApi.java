// Stand-in for com.google.android.gms.drive.DriveApi: only the nested results the Drive fragments implement.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Result;

public interface DriveApi {
    interface DriveIdResult extends Result {
        DriveId getDriveId();
    }

    interface MetadataBufferResult extends Result {
        MetadataBuffer getMetadataBuffer();

        void release();
    }
}
