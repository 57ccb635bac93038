// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (only what the game calls).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Sign-in client. There is no Play services here: the account is signed out unless a test signs it
 * in (signInAvailable). connect() always answers: onConnected when the account is signed in, else
 * onConnectionFailed with SIGN_IN_REQUIRED, whose resolution is the sign-in screen (SignInActivity).
 */
public class GoogleApiClient {

    /** The account is signed in; only a test sets it, false by default. */
    public static boolean signInAvailable = false;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.context = context;
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        /**
         * Ignores the API, unlike the real builder, which registers it for the connection.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks, failedListener);
        }
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    protected GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connects when the account is signed in; otherwise the connection fails: sign-in required. */
    public void connect() {
        if (signInAvailable) {
            connected = true;
            // Runs inside connect() here; the real client calls back after connect() has returned.
            callbacks.onConnected(null);
        } else {
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
        }
    }

    public void disconnect() {
        connected = false;
    }
}
