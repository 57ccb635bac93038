// Stand-in for com.google.android.gms.drive.internal.zzbr: callback that reports the outcome as a status.
package com.google.android.gms.drive.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzpm;

public class zzbr extends zzd {
    private final zzpm.zzb<Status> holder;

    public zzbr(zzpm.zzb<Status> holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Status status) {
        holder.setResult(status);
    }
}
