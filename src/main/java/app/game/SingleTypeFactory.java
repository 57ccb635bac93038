/*
 * For requested types that match its rule, builds a TreeTypeAdapter around one supplied object,
 * which may implement zzand, zzamu or both. For every other type it returns null.
 */
package app.game;

import com.google.android.gms.internal.zzamp;
import com.google.android.gms.internal.zzamu;
import com.google.android.gms.internal.zzand;
import com.google.android.gms.internal.zzanh;
import com.google.android.gms.internal.zzani;
import com.google.android.gms.internal.zzann;
import com.google.android.gms.internal.zzaol;

final class SingleTypeFactory implements zzani
{
    private final boolean matchSubtypes;
    private final Class rawType;
    private final zzaol typeToken;
    private final zzand treeSerializer;
    private final zzamu deserializer;

    SingleTypeFactory(Object typeAdapter, zzaol exactType, boolean matchRawType, Class hierarchyType)
    {
        // Each role is filled only if the object implements that interface. zzann.zzbo receives
        // whether at least one of the two was found.
        treeSerializer = (zzand)(typeAdapter instanceof zzand ? typeAdapter : null);
        deserializer = (zzamu)(typeAdapter instanceof zzamu ? typeAdapter : null);
        zzann.zzbo(treeSerializer != null || deserializer != null);
        typeToken = exactType;
        matchSubtypes = matchRawType;
        rawType = hierarchyType;
    }

    @Override
    public final <T> zzanh<T> zza(zzamp gson, zzaol<T> type)
    {
        // With a typeToken, a type matches by equality, or, when matchSubtypes is set, when
        // typeToken.n() is the same object as type.m(). Without a typeToken, any type whose m()
        // class is assignable to rawType matches.
        if(typeToken != null ? typeToken.equals(type) || matchSubtypes && typeToken.n() == type.m() : rawType.isAssignableFrom(type.m())) {
            return new TreeTypeAdapter<T>(treeSerializer, deserializer, gson, type, this);
        }
        return null;
    }
}
