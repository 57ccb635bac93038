/*
 * Supplies a mobile ads settings manager through the ClientLoader base, either from a zzx client
 * or by building one locally.
 */
package app.game;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzal;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.ads.internal.client.zzz;
import com.google.android.gms.dynamic.zze;

public final class MobileAdsSettingsProvider extends ClientLoader
{

    final Context context;
    final zzl client;


    public MobileAdsSettingsProvider(zzl client1, Context context1)
    {
        super(client1);
        client = client1;
        context = context1;
    }

    @Override
    public final Object createFromClient(zzx zzx1)
        throws RemoteException
    {
        // Wraps the context with zze.zzac and passes it, together with a fixed number, to the
        // client.
        return zzx1.getMobileAdsSettingsManagerWithClientJarVersion(zze.zzac(context), 9452000);
    }

    @Override
    public final Object createInstance()
    {
        // Falls back to a new zzal when the lookup yields null, after first calling zzl.a with the
        // context and a settings key.
        zzz zzz1 = zzl.d(client).zzm(context);
        if (zzz1 == null)
        {
            zzl.a(context, "mobile_ads_settings");
            zzz1 = new zzal();
        }
        return zzz1;
    }
}
