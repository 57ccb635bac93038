// Stand-in for com.google.android.gms.dynamic.zze: wraps a local object as a zzd, as called by the ad loaders.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;

public final class zze extends Binder implements zzd {
    private final Object wrapped;

    private zze(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static zzd zzac(Object object) {
        return new zze(object);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
