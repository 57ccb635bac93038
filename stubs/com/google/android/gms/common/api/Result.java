// Stand-in for Google Play services' com.google.android.gms.common.api.Result (only what the game calls).
package com.google.android.gms.common.api;

/** The outcome of a call, with its status. */
public interface Result {
    Status getStatus();
}
