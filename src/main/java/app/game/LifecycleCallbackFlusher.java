/*
 * Given a delegate, it passes it to zza.a(holder, delegate) and then runs each queued
 * FragmentAction in list order. It then empties the queue and calls zza.c(holder).
 */
package app.game;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.zza;
import com.google.android.gms.dynamic.zzf;

import java.util.LinkedList;

public final class LifecycleCallbackFlusher implements zzf {
    final zza holder;

    public LifecycleCallbackFlusher(zza holder) {
        this.holder = holder;
    }

    @Override
    public final void zza(LifecycleDelegate delegate) {
        zza.a(holder, delegate);
        // replay the actions queued before the delegate was available
        for (FragmentAction action : (LinkedList<FragmentAction>) zza.a(holder)) {
            action.apply();
        }
        // Cleared after the loop rather than during it, because removing from the LinkedList while
        // iterating it would throw ConcurrentModificationException.
        zza.a(holder).clear();
        zza.c(holder);
    }
}
