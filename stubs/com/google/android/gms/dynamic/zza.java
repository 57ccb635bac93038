// Stand-in for com.google.android.gms.dynamic.zza (deferred lifecycle helper): the static accessors the queued actions call.
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

public abstract class zza {
    private LifecycleDelegate delegate;
    private Bundle savedState;
    private LinkedList queued = new LinkedList();

    /** Stores the delegate. */
    public static void a(zza helper, LifecycleDelegate delegate) {
        helper.delegate = delegate;
    }

    /** The actions queued before the delegate existed. */
    public static LinkedList a(zza helper) {
        return helper.queued;
    }

    public static LifecycleDelegate b(zza helper) {
        return helper.delegate;
    }

    /** Drops the saved state once the queue has been replayed. */
    public static void c(zza helper) {
        helper.savedState = null;
    }
}
