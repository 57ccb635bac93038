/*
 * Stores a native ad and its JSON click parameters. When zze is called with a handler, it passes
 * those parameters to the handler under a fixed native-ads click message name.
 */
package app.game;

import com.google.android.gms.ads.internal.formats.zzi;
import com.google.android.gms.internal.zzft;
import com.google.android.gms.internal.zzih;

import org.json.JSONObject;

public final class NativeAdClickListener extends zzih.zza
{
    final JSONObject clickParams;
    final zzi nativeAd;
    
    public NativeAdClickListener(zzi nativeAd, JSONObject clickParams)
    {
        this.nativeAd = nativeAd;
        this.clickParams = clickParams;
    }
    
    @Override
    public final void zze(zzft handler)
    {
        handler.zza("google.afma.nativeAds.handleClickGmsg", this.clickParams);
    }
}
