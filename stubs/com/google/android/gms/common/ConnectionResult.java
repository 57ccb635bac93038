// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (only what the game calls).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

/** Why a connection failed; SIGN_IN_REQUIRED is resolved by the sign-in screen, started for a result. */
public final class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        // Real results resolve whenever they carry a PendingIntent; here only SIGN_IN_REQUIRED.
        return errorCode == SIGN_IN_REQUIRED;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (hasResolution()) {
            PendingIntent signIn = PendingIntent.getActivity(activity, requestCode,
                    new Intent(activity, SignInActivity.class), PendingIntent.FLAG_IMMUTABLE);
            activity.startIntentSenderForResult(signIn.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
