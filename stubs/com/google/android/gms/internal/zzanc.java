// Stand-in for com.google.android.gms.internal.zzanc (shaded Gson serialization context), a type only.
package com.google.android.gms.internal;

public interface zzanc {
}
