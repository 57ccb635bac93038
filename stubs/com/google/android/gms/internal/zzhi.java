// Stand-in for com.google.android.gms.internal.zzhi (ad overlay), a type only.
package com.google.android.gms.internal;

public interface zzhi {
}
