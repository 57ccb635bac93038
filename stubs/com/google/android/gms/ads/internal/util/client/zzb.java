// Stand-in for com.google.android.gms.ads.internal.util.client.zzb (ads logging), as called by ClientLoader.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzb {
    private zzb() {
    }

    public static void zzcx(String message) {
        Log.w("Ads", message);
    }

    public static void zzd(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
