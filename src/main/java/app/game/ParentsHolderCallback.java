/*
 * Hook keyed by the name parentsExtraHolder; when it is handed a DataHolder, it forwards it to
 * zzm.a and returns nothing.
 */
package app.game;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.metadata.internal.zze;
import com.google.android.gms.drive.metadata.internal.zzm;

public final class ParentsHolderCallback implements zze.zza {

    @Override
    public final void zzb(DataHolder dataHolder) {
        zzm.a(dataHolder);
    }

    @Override
    public final String zzbbc() {
        return "parentsExtraHolder";
    }
}
