// Stand-in for com.google.android.gms.drive.internal.zzae (event listener), a type only.
package com.google.android.gms.drive.internal;

public interface zzae {
}
