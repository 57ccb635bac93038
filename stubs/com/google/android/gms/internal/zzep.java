// Stand-in for com.google.android.gms.internal.zzep (ad message handler), as implemented by OverlayLoader and AdVisibilityListener.
package com.google.android.gms.internal;

import java.util.Map;

public interface zzep {
    void zza(zzlh view, Map<String, String> params);
}
