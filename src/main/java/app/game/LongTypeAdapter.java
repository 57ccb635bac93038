/*
 * Reads Long values with nextLong, returning null after consuming a NULL token. Writes a Number as
 * its toString text, or through writer.l() when it is null.
 */
package app.game;

import com.google.android.gms.internal.zzamp;
import com.google.android.gms.internal.zzanh;
import com.google.android.gms.internal.zzaom;
import com.google.android.gms.internal.zzaon;
import com.google.android.gms.internal.zzaoo;

import java.io.IOException;

public final class LongTypeAdapter extends zzanh
{
    final zzamp gson;

    @Override
    public final Object zzb(zzaom reader)
    {
        if(reader.b() == zzaon.NULL) {
            reader.nextNull();
            return null;
        } else {
            return Long.valueOf(reader.nextLong());
        }
    }

    @Override
    public final void zza(zzaoo writer, Object value) throws IOException
    {
        Number n = (Number)value;
        if(n == null) {
            writer.l();
        } else {
            // The toString text keeps every digit of a long. For example, 9007199254740993 passes
            // through unchanged, whereas converting it to double would round it to
            // 9007199254740992.
            writer.zzts(n.toString());
        }
    }

    public LongTypeAdapter(zzamp g)
    {
        gson = g;
    }
}
