// Stand-in for com.google.android.gms.internal.zzamp (GMS-shaded Gson), only what the app.game type adapters call.
package com.google.android.gms.internal;

public abstract class zzamp {
    /** Deserialization context handed to tree deserializers. */
    public zzamt a;
    /** Serialization context handed to tree serializers. */
    public zzanc b;

    /** Checks a floating value before it is written. */
    public static void a(double value) {
    }

    /** The adapter for the type, looked up past the given factory. */
    public abstract <T> zzanh<T> zza(zzani skipPast, zzaol<T> type);
}
