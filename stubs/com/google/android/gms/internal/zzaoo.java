// Stand-in for com.google.android.gms.internal.zzaoo (shaded Gson JSON writer), as called by the app.game type adapters.
package com.google.android.gms.internal;

import java.io.IOException;

public abstract class zzaoo {
    /** Writes a JSON null. */
    public abstract void l() throws IOException;

    public abstract void zza(Number value) throws IOException;

    /** Writes a raw value. */
    public abstract void zzts(String value) throws IOException;
}
