// Stand-in for com.google.android.gms.internal.zzamv (shaded Gson tree element), as called by TreeTypeAdapter.
package com.google.android.gms.internal;

public abstract class zzamv {
    /** True for a JSON null element. */
    public abstract boolean zzczj();
}
