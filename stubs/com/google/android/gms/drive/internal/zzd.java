// Stand-in for com.google.android.gms.drive.internal.zzd (Drive service callback): replies are ignored unless overridden.
package com.google.android.gms.drive.internal;

import com.google.android.gms.common.api.Status;

public abstract class zzd {
    public void onError(Status status) {
    }

    public void zza(OnDriveIdResponse response) {
    }

    public void zza(OnMetadataResponse response) {
    }

    public void zza(OnListEntriesResponse response) {
    }
}
