/*
 * Holds a JSON payload. When zze is called with a zzft, it passes the payload to that zzft's zza
 * under the name google.afma.nativeAds.handleImpressionPing.
 */
package app.game;

import com.google.android.gms.ads.internal.formats.zzi;
import com.google.android.gms.internal.zzft;
import com.google.android.gms.internal.zzih;

import org.json.JSONObject;

public final class NativeAdImpressionPing extends zzih.zza {

    final JSONObject payload;
    final zzi nativeAd;

    public NativeAdImpressionPing(final zzi nativeAd, final JSONObject payload) {
        this.nativeAd = nativeAd;
        this.payload = payload;
    }

    @Override
    public final void zze(final zzft engine) {
        engine.zza("google.afma.nativeAds.handleImpressionPing", this.payload);
    }
}
