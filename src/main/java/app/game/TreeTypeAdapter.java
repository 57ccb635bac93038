/*
 * Adapts values with an optional zzand serializer and zzamu deserializer. Whichever side is
 * missing falls back to an adapter fetched once from gson.zza, using the creating factory and the
 * type token. Both static methods build SingleTypeFactory instances that produce these adapters.
 * The exact factory always disables subtype matching, while the hierarchy factory enables it only
 * when exactType.n() and exactType.m() are the same object.
 */
package app.game;

import com.google.android.gms.internal.zzamp;
import com.google.android.gms.internal.zzamu;
import com.google.android.gms.internal.zzamv;
import com.google.android.gms.internal.zzamz;
import com.google.android.gms.internal.zzand;
import com.google.android.gms.internal.zzanh;
import com.google.android.gms.internal.zzani;
import com.google.android.gms.internal.zzanw;
import com.google.android.gms.internal.zzaol;
import com.google.android.gms.internal.zzaom;
import com.google.android.gms.internal.zzaoo;

import java.io.IOException;

public final class TreeTypeAdapter<T> extends zzanh<T>
{
    private final zzamu<T> deserializer;
    private final zzamp gson;
    private final zzani factory;
    /**
     * Filled on the first fallback call and reused afterwards. There is no locking, so concurrent
     * first calls may each perform the lookup.
     */
    private zzanh<T> resolvedTypeAdapter;
    private final zzaol<T> typeToken;
    private final zzand<T> serializer;

    TreeTypeAdapter(zzand<T> serializerArg, zzamu<T> deserializerArg, zzamp gsonArg, zzaol<T> typeTokenArg, zzani factoryArg)
    {
        serializer = serializerArg;
        deserializer = deserializerArg;
        gson = gsonArg;
        typeToken = typeTokenArg;
        factory = factoryArg;
    }

    private zzanh<T> getDelegate()
    {
        zzanh<T> r = resolvedTypeAdapter;
        if(r == null) {
            r = resolvedTypeAdapter = gson.zza(factory, typeToken);
        }

        return r;
    }

    public static zzani newExactFactory(zzaol<?> exactType, Object typeAdapter)
    {
        return new SingleTypeFactory(typeAdapter, exactType, false, null);
    }

    public static zzani newHierarchyFactory(zzaol<?> exactType, Object typeAdapter)
    {
        return new SingleTypeFactory(typeAdapter, exactType, exactType.n() == exactType.m(), null);
    }

    @Override
    public final void zza(zzaoo writer, T value) throws IOException
    {
        // Without a serializer, everything is delegated, including null values. With a serializer,
        // null is written via writer.l() and the serializer never sees null.
        if(serializer == null) {
            getDelegate().zza(writer, value);
        } else if(value == null) {
            writer.l();
        } else {
            // The serializer gets the value, typeToken.n() and gson.b, and its result is passed
            // with the writer to zzanw.zzb.
            zzanw.zzb(serializer.zza(value, typeToken.n(), gson.b), writer);
        }
    }

    @Override
    public final T zzb(zzaom reader)
    {
        Object result;
        if(deserializer == null) {
            result = getDelegate().zzb(reader);
        } else {
            // The whole value is read first through zzanw.zzh. If zzczj() is true the result is
            // null and the deserializer is not called.
            zzamv el = zzanw.zzh(reader);
            if(el.zzczj()) {
                result = null;
            } else {
                try {
                    result = deserializer.zzb(el, typeToken.n(), gson.a);
                }
                catch(zzamz ex) {
                    // zzamz is rethrown unchanged, and any other exception is wrapped in a new
                    // zzamz, so callers see a single exception type.
                    throw ex;
                }
                catch(Exception ex) {
                    throw new zzamz(ex);
                }
            }
        }
        // Unchecked cast: the deserializer or delegate result is trusted to be a T.
        return (T) result;
    }
}
