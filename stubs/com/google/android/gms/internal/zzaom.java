// Stand-in for com.google.android.gms.internal.zzaom (shaded Gson JSON reader), as called by the app.game type adapters.
package com.google.android.gms.internal;

public abstract class zzaom {
    /** Kind of the next token. */
    public abstract zzaon b();

    public abstract void nextNull();

    public abstract double nextDouble();

    public abstract long nextLong();
}
