/*
 * Implements zzanc and only stores the zzamp given to its constructor in a final field.
 */
package app.game;

import com.google.android.gms.internal.zzamp;
import com.google.android.gms.internal.zzanc;

public final class GsonFactoryHolder implements zzanc
{
    final zzamp gson;

    public GsonFactoryHolder(zzamp g)
    {
        gson = g;
    }
}
