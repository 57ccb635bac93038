// Stand-in for com.google.android.gms.internal.zzamu (shaded Gson tree deserializer), as called by TreeTypeAdapter.
package com.google.android.gms.internal;

import java.lang.reflect.Type;

public interface zzamu<T> {
    T zzb(zzamv element, Type type, zzamt context);
}
