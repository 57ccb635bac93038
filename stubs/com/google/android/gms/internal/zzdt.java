// Stand-in for com.google.android.gms.internal.zzdt (native ad view delegate), a type only.
package com.google.android.gms.internal;

public interface zzdt {
}
