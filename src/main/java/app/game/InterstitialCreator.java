/*
 * Builds an interstitial ad manager through a loader with two paths. The local path asks the
 * owner's factory and substitutes a zzak when that yields null. The client path asks a remote
 * creator, passing the stored context, size, unit id and adapter creator. The constructor keeps
 * all five arguments and also passes the owner to the superclass.
 */
package app.game;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.zzak;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzu;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.internal.zzgj;

public final class InterstitialCreator extends ClientLoader {
	final Context context;
	final AdSizeParcel adSize;
	final String adUnitId;
	final zzgj adapterCreator;
	final zzl owner;

	public InterstitialCreator(zzl owner, Context context, AdSizeParcel adSize, String adUnitId, zzgj adapterCreator) {
		super(owner);
		this.owner = owner;
		this.context = context;
		this.adSize = adSize;
		this.adUnitId = adUnitId;
		this.adapterCreator = adapterCreator;
	}

    @Override
	public final Object createInstance()
    {
		// The factory call receives the stored construction arguments plus the fixed value 2.
		zzu manager = zzl.b(this.owner).zza(this.context, this.adSize, this.adUnitId, this.adapterCreator, 2);
		// nothing created locally: report it and hand out a zzak instead
		if (manager == null) {
			zzl.a(this.context, "interstitial");
			manager = new zzak();
		}
		return manager;
	}

    @Override
	public final Object createFromClient(zzx creator)
		throws RemoteException
    {
		// The context is wrapped by zze.zzac before it reaches the creator, and this call may
		// throw RemoteException.
		return creator.createInterstitialAdManager(zze.zzac(this.context), this.adSize, this.adUnitId, this.adapterCreator, 9452000);
	}
}
