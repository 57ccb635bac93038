// Stand-in for com.google.android.gms.internal.zzpm: only its nested result-holder type zzb, as used by the Drive callbacks.
package com.google.android.gms.internal;

public final class zzpm {
    private zzpm() {
    }

    /** Receives the result of a call. */
    public interface zzb<R> {
        void setResult(R result);
    }
}
