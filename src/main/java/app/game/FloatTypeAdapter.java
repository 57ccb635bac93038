/*
 * Reads and writes Float values. A NULL token reads as null and a null Number is written through
 * writer.l(). Other values are read as a double and narrowed to float.
 */
package app.game;

import com.google.android.gms.internal.zzamp;
import com.google.android.gms.internal.zzanh;
import com.google.android.gms.internal.zzaom;
import com.google.android.gms.internal.zzaon;
import com.google.android.gms.internal.zzaoo;

import java.io.IOException;

public final class FloatTypeAdapter extends zzanh
{
    final zzamp gson;

    @Override
    public final Object zzb(zzaom reader)
    {
        if(reader.b() == zzaon.NULL) {
            reader.nextNull();
            return null;
        } else {
            // Narrowing rounds to float precision and turns out-of-range magnitudes into infinity.
            // For example, 1e40 read as a double becomes Float.POSITIVE_INFINITY.
            return Float.valueOf((float)reader.nextDouble());
        }
    }

    @Override
    public final void zza(zzaoo writer, Object value) throws IOException
    {
        Number n = (Number)value;
        if(n == null) {
            writer.l();
        } else {
            // The value is narrowed to float and widened again only for zzamp.a, while writer.zza
            // still receives the unnarrowed Number.
            zzamp.a((double)n.floatValue());
            writer.zza(n);
        }
    }

    public FloatTypeAdapter(zzamp g)
    {
        gson = g;
    }
}
