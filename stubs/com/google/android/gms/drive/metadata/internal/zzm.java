// Stand-in for com.google.android.gms.drive.metadata.internal.zzm, only the static call ParentsHolderCallback makes.
package com.google.android.gms.drive.metadata.internal;

import com.google.android.gms.common.data.DataHolder;

public final class zzm {
    private zzm() {
    }

    /** Processes the parents holder. */
    public static void a(DataHolder holder) {
    }
}
