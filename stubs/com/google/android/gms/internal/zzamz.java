// Stand-in for com.google.android.gms.internal.zzamz (shaded Gson parse exception), as thrown by TreeTypeAdapter.
package com.google.android.gms.internal;

public class zzamz extends RuntimeException {
    public zzamz(Throwable cause) {
        super(cause);
    }
}
