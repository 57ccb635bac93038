// Stand-in for com.google.android.gms.internal.zzlh (ad view), a type only.
package com.google.android.gms.internal;

public interface zzlh {
}
