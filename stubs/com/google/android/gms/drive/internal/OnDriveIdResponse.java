// Stand-in for com.google.android.gms.drive.internal.OnDriveIdResponse, as read by the Drive callbacks.
package com.google.android.gms.drive.internal;

import com.google.android.gms.drive.DriveId;

public abstract class OnDriveIdResponse {
    public abstract DriveId getDriveId();
}
