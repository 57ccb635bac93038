// Stand-in for com.google.android.gms.ads.internal.formats.zzi (native ad web view), the members OverlayLoader and AdVisibilityListener call.
package com.google.android.gms.ads.internal.formats;

import android.view.View;

public abstract class zzi {
    /** The ad's web view. */
    public static zzi b(Object ad) {
        return (zzi) ad;
    }

    /** Its listener registry. */
    public abstract zza zzuj();

    public abstract void loadData(String data, String mimeType, String encoding);

    public abstract void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract View getView();

    /** Listener registry of the web view. */
    public interface zza {
        void zza(Object listener);
    }
}
