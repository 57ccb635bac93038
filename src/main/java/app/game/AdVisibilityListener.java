package app.game;

import android.view.View;

import com.google.android.gms.ads.internal.formats.zzi;
import com.google.android.gms.internal.zzep;
import com.google.android.gms.internal.zzlh;

import java.util.Map;

/**
 * Makes the host's ad view visible when the ad library fires this callback.
 */
final class AdVisibilityListener implements zzep {

   /**
    * The host whose ad view is made visible.
    */
   final AdHost owner;

   /**
    * Creates a listener that shows the ad view of the given host.
    * 
    * @param owner the {@link AdHost} owning the ad.
    */
   AdVisibilityListener(final AdHost owner) {
      this.owner = owner;
   }

   @Override
   public final void zza(final zzlh source, final Map<String, String> params) {
      // The event arguments are ignored; any firing shows the view.
      zzi.b(owner.ad).getView().setVisibility(View.VISIBLE);
   }
}
