// Stand-in for com.google.android.gms.internal.zzann (shaded Gson preconditions), as called by SingleTypeFactory.
package com.google.android.gms.internal;

public final class zzann {
    private zzann() {
    }

    /** Fails when the condition does not hold. */
    public static void zzbo(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
