// Stand-in for Google Play services' com.google.android.gms.common.api.Scope (only what the game calls).
package com.google.android.gms.common.api;

/** An OAuth scope requested at sign-in. */
public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
