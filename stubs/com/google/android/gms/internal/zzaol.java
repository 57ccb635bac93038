// Stand-in for com.google.android.gms.internal.zzaol (shaded Gson TypeToken), as called by the app.game type adapters.
package com.google.android.gms.internal;

import java.lang.reflect.Type;

public abstract class zzaol<T> {
    /** The raw class. */
    public abstract Class<? super T> m();

    /** The full type. */
    public abstract Type n();
}
