/*
 * Reads and writes Double values. A NULL token from the reader is consumed and returned as null,
 * and a null Number is written through writer.l(). Any other number is read with nextDouble and
 * handed to the writer as given.
 */
package app.game;

import com.google.android.gms.internal.zzamp;
import com.google.android.gms.internal.zzanh;
import com.google.android.gms.internal.zzaom;
import com.google.android.gms.internal.zzaon;
import com.google.android.gms.internal.zzaoo;

import java.io.IOException;

public final class DoubleTypeAdapter extends zzanh
{
    final zzamp gson;

    @Override
    public final Object zzb(zzaom reader)
    {
        if(reader.b() == zzaon.NULL) {
            reader.nextNull();
            return null;
        } else {
            return Double.valueOf(reader.nextDouble());
        }
    }

    @Override
    public final void zza(zzaoo writer, Object value) throws IOException
    {
        Number n = (Number)value;
        if(n == null) {
            writer.l();
        } else {
            // Only the double form goes to zzamp.a; the writer receives the original Number
            // object, not the converted double.
            zzamp.a(n.doubleValue());
            writer.zza(n);
        }
    }

    public DoubleTypeAdapter(zzamp g)
    {
        gson = g;
    }
}
