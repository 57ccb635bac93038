// Stand-in for com.google.android.gms.internal.zzani (shaded Gson TypeAdapterFactory), as implemented by SingleTypeFactory.
package com.google.android.gms.internal;

public interface zzani {
    /** An adapter for the type, or null when this factory does not handle it. */
    <T> zzanh<T> zza(zzamp gson, zzaol<T> type);
}
