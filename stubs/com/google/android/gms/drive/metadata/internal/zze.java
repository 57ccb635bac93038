// Stand-in for com.google.android.gms.drive.metadata.internal.zze: only its nested holder-callback type zza.
package com.google.android.gms.drive.metadata.internal;

import com.google.android.gms.common.data.DataHolder;

public final class zze {
    private zze() {
    }

    /** Handles the data holder stored under a key. */
    public interface zza {
        void zzb(DataHolder holder);

        /** The key. */
        String zzbbc();
    }
}
