// Stand-in for com.google.android.gms.internal.zzand (shaded Gson tree serializer), as called by TreeTypeAdapter.
package com.google.android.gms.internal;

import java.lang.reflect.Type;

public interface zzand<T> {
    zzamv zza(T value, Type type, zzanc context);
}
