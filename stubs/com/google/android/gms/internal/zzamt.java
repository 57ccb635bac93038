// Stand-in for com.google.android.gms.internal.zzamt (shaded Gson deserialization context), a type only.
package com.google.android.gms.internal;

public interface zzamt {
}
