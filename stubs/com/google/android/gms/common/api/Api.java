// Stand-in for Google Play services' com.google.android.gms.common.api.Api (only what the game calls).
package com.google.android.gms.common.api;

/** Names a service API that a GoogleApiClient may use; O is the type of its options. */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** A connected client of an API, as the Drive fragments receive it. */
    public interface zzb {
    }
}
