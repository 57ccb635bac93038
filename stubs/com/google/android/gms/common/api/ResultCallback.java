// Stand-in for Google Play services' com.google.android.gms.common.api.ResultCallback (only what the game calls).
package com.google.android.gms.common.api;

/** Receives the result of a pending call. */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
