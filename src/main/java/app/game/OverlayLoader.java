/*
 * Loads overlay HTML into the ad view held by OverlayHolder when zza is called with a parameter
 * map. It registers an OverlayHtmlListener over the same map, then loads the "overlayHtml" value
 * through the object zzi.b returns.
 */
package app.game;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.formats.zzi;
import com.google.android.gms.internal.zzep;
import com.google.android.gms.internal.zzft;
import com.google.android.gms.internal.zzlh;

import java.util.Map;

final class OverlayLoader implements zzep {

    final OverlayHolder holder;
    final zzft callback;

    OverlayLoader(final OverlayHolder holder, final zzft callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void zza(final zzlh view, final Map<String, String> map) {
        final zzi instance = zzi.b(holder.adView);
        instance.zzuj().zza(new OverlayHtmlListener(this, map));

        final String html = map.get("overlayHtml");
        final String baseUrl = map.get("baseUrl");

        // TextUtils.isEmpty treats both a missing key and an empty string as no base URL, so plain
        // loadData is used.
        if (TextUtils.isEmpty(baseUrl)) {
            final zzi instance2 = zzi.b(holder.adView);
            instance2.loadData(html, "text/html", "UTF-8");
        } else {
            final zzi instance2 = zzi.b(holder.adView);
            instance2.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        }
    }

}
