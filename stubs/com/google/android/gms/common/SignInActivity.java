// Stand-in for Google Play services' sign-in screen, which a SIGN_IN_REQUIRED ConnectionResult's resolution opens.
package com.google.android.gms.common;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/** Answers at once: RESULT_OK when the account has been signed in, else RESULT_CANCELED (the player backed out). */
public final class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(GoogleApiClient.signInAvailable ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
