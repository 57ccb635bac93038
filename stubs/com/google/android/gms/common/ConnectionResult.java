// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (only what the game calls).
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/** Why a connection failed; the stand-in never offers a resolution. */
public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution");
    }
}
