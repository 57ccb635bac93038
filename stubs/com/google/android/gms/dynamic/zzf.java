// Stand-in for com.google.android.gms.dynamic.zzf (delegate-created callback), as implemented by LifecycleCallbackFlusher.
package com.google.android.gms.dynamic;

public interface zzf {
    void zza(LifecycleDelegate delegate);
}
