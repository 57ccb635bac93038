/*
 * Supplies an ad overlay object for the stored activity by two routes: a local one in
 * createInstance and one through a remote client in createFromClient. The constructor also passes
 * the manager on to ClientLoader.
 */
package app.game;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.internal.zzhi;

public final class AdOverlayLoader extends ClientLoader {

	final zzl adManager;
    final Activity activity;
	
	public AdOverlayLoader(zzl adManager, Activity activity) {
		super(adManager);
		this.adManager = adManager;
        this.activity = activity;
	}

	@Override
	public final Object createInstance() {
        zzhi rv = zzl.h(adManager).zzf(activity);
		// When the local route yields null, the activity and the "ad_overlay" label are passed to
		// a static helper, and null is still returned.
		if (rv == null) {
            zzl.a(activity, "ad_overlay");
			rv = null;
		}
		return rv;
	}

	@Override
	public final Object createFromClient(zzx client) throws RemoteException {
		return client.createAdOverlay(zze.zzac(activity));
	}

}
