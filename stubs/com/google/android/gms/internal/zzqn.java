// Stand-in for com.google.android.gms.internal.zzqn (listener holder), as called by ProgressListenerBridge.
package com.google.android.gms.internal;

public abstract class zzqn<L> {
    /** Delivers the notifier to the held listener. */
    public abstract void zza(zzb<? super L> notifier);

    /** One notification for a listener. */
    public interface zzb<L> {
        void zzt(L listener);

        /** Called when the notification is dropped. */
        void zzapj();
    }
}
