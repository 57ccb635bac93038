// Stand-in for com.google.android.gms.internal.zzanh (shaded Gson TypeAdapter), as used by the app.game type adapters.
package com.google.android.gms.internal;

import java.io.IOException;

public abstract class zzanh<T> {
    /** Writes the value. */
    public abstract void zza(zzaoo writer, T value) throws IOException;

    /** Reads one value. */
    public abstract T zzb(zzaom reader);
}
