/*
 * Implements zzamt and only keeps the zzamp passed to its constructor.
 */
package app.game;

import com.google.android.gms.internal.zzamp;
import com.google.android.gms.internal.zzamt;

public final class GsonHolder implements zzamt
{
    final zzamp gson;

    public GsonHolder(zzamp g)
    {
        gson = g;
    }
}
