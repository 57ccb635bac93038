// Stand-in for com.google.android.gms.internal.zzih: only its nested task type zza, as extended by the native-ad pings.
package com.google.android.gms.internal;

public final class zzih {
    private zzih() {
    }

    /** A task run against the ad engine. */
    public abstract static class zza {
        public abstract void zze(zzft engine);
    }
}
