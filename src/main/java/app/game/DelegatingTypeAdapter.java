/*
 * Forwards both zzanh calls, zza and zzb, to the adapter stored in `delegate`. Either call throws
 * IllegalStateException until that field has been assigned.
 */
package app.game;

import com.google.android.gms.internal.zzanh;
import com.google.android.gms.internal.zzaom;
import com.google.android.gms.internal.zzaoo;

import java.io.IOException;

public final class DelegatingTypeAdapter<T> extends zzanh<T>
{
    /**
     * The constructor leaves this null, so whoever creates the adapter must assign it before first
     * use.
     */
    public zzanh<T> delegate;

    @Override
    public final void zza(zzaoo writer, T value) throws IOException
    {
        if(delegate == null) {
            throw new IllegalStateException();
        } else {
            delegate.zza(writer, value);
            return;
        }
    }

    @Override
    public final T zzb(zzaom reader)
    {
        if(delegate == null) {
            throw new IllegalStateException();
        } else {
            return delegate.zzb(reader);
        }
    }

    public DelegatingTypeAdapter()
    {
    }
}
