// Stand-in for com.google.android.gms.common.internal.zzr (cancel token of a running Drive call), a type only.
package com.google.android.gms.common.internal;

public interface zzr {
}
