// Stand-in for com.google.android.gms.ads.internal.client.zzl (ad client loader): the static accessors the ClientLoader subclasses call.
package com.google.android.gms.ads.internal.client;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.zzdt;
import com.google.android.gms.internal.zzhi;
import com.google.android.gms.internal.zzhp;

public class zzl {
    /** Remote client API, null when it cannot be loaded. */
    private zzx clientApi;
    /** In-process creators. */
    private Local local;

    public static zzx a(zzl loader) {
        return loader.clientApi;
    }

    /** Reports that nothing could be created for the named kind. */
    public static void a(Context context, String kind) {
    }

    public static Local b(zzl loader) {
        return loader.local;
    }

    public static Local d(zzl loader) {
        return loader.local;
    }

    public static Local e(zzl loader) {
        return loader.local;
    }

    public static Local g(zzl loader) {
        return loader.local;
    }

    public static Local h(zzl loader) {
        return loader.local;
    }

    /** In-process creators; each may return null. */
    public interface Local {
        zzu zza(Context context, AdSizeParcel adSize, String adUnitId, com.google.android.gms.internal.zzgj adapterCreator, int version);

        zzz zzm(Context context);

        zzdt zzb(Context context, FrameLayout container, FrameLayout overlay);

        zzhp zzg(Activity activity);

        zzhi zzf(Activity activity);
    }
}
