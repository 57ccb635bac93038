/*
 * Supplies an in-app purchase manager for an activity through a client loader. createInstance asks
 * the ads client for a local instance and, when that is null, calls zzl.a with the activity and
 * "iap" before returning null. createFromClient asks a remote client for the manager, wrapping the
 * activity.
 */
package app.game;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.internal.zzhp;

public final class InAppPurchaseAccess extends ClientLoader {

    final Activity activity;
    final zzl adsClient;

    @Override
    public final Object createInstance() {
        zzhp zzhp1 = zzl.g(adsClient).zzg(activity);
        if(zzhp1 == null) zzl.a(activity, "iap");
        return zzhp1;
    }

    @Override
    public final Object createFromClient(zzx zzx1) throws RemoteException {
        return zzx1.createInAppPurchaseManager(zze.zzac(activity));
    }

    public InAppPurchaseAccess(zzl zzl1, Activity activity1) {
        super(zzl1);
        adsClient = zzl1;
        activity = activity1;
    }
}
