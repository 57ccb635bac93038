/*
 * A ClientLoader that yields a native ad view delegate for a container and an overlay frame, built
 * locally by createInstance or remotely by createFromClient.
 */
package app.game;

import android.content.Context;
import android.os.RemoteException;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.zzam;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.internal.zzdt;

public final class NativeAdViewDelegate extends ClientLoader
{
  final Context context;
  final FrameLayout container;
  final FrameLayout overlay;
  final zzl adLoader;

  @Override
  public final Object createInstance() {
  	zzdt localzzdt = zzl.e(this.adLoader).zzb(this.context, this.container, this.overlay);
  	// When zzb returns null, zzl.a is called with the context and this label, and a new zzam is
  	// returned instead, so the result is never null.
  	if (localzzdt == null) {
  		zzl.a(this.context, "native_ad_view_delegate");
  		localzzdt = new zzam();
  	}
  	return localzzdt;
  }

  /**
   * Calls createNativeAdViewDelegate on the client, passing the containers created to construct this
   */
  @Override
  public final Object createFromClient(zzx remoteCreator)
		  throws RemoteException {
	  // Each frame is wrapped by zze.zzac before being passed to the remote creator.
	  return remoteCreator.createNativeAdViewDelegate(zze.zzac(this.container), zze.zzac(this.overlay));
  }

  public NativeAdViewDelegate(zzl adLoader, FrameLayout container, FrameLayout overlay, Context context) {
	  super(adLoader);
	  this.adLoader = adLoader;
	  this.container = container;
	  this.overlay = overlay;
	  this.context = context;
  }
}
