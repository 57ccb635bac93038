// Stand-in for com.google.android.gms.drive.internal.OnMetadataResponse, as read by DriveIdCallback.
package com.google.android.gms.drive.internal;

public abstract class OnMetadataResponse {
    /** The returned metadata. */
    public abstract MetadataValues zzbas();
}
