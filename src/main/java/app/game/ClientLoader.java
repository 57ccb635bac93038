/*
 * Produces an instance through a client API taken from the wrapped zzl via zzl.a. Subclasses
 * supply createFromClient, and load calls it. load returns null and logs through zzb when no API
 * is available or when the remote call throws RemoteException. createInstance is declared for
 * subclasses, but load does not use it.
 */
package app.game;

import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.ads.internal.util.client.zzb;

public abstract class ClientLoader<T> {
    final zzl clientLoader;

    ClientLoader(zzl loader) {
        this.clientLoader = loader;
    }

    @Nullable
    public abstract T createInstance();

    @Nullable
    protected abstract T createFromClient(zzx clientApi) throws RemoteException;

    @Nullable
    public final T load() {
        zzx clientApi = zzl.a(this.clientLoader);
        if (clientApi == null) {
            zzb.zzcx("ClientApi class cannot be loaded.");
            return null;
        }
        try {
            return createFromClient(clientApi);
        } catch (RemoteException e) {
            zzb.zzd("Cannot invoke local loader using ClientApi class", e);
            return null;
        }
    }
}
