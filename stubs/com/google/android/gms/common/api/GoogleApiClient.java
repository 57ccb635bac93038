// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (only what the game calls).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Sign-in client. There is no Play services here: connect() leaves it signed out, as on a device
 * that cannot reach the service. Only a test signs it in, with signInForTest() or by setting
 * signInAvailable before connect().
 */
public class GoogleApiClient {

    /** Set by a test so that connect() signs in; false by default. */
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

    /** Stays signed out (no answer arrives) unless a test has set signInAvailable. */
    public void connect() {
        if (signInAvailable) {
            signInForTest();
        }
    }

    public void disconnect() {
        connected = false;
    }

    /** Test hook: signs in and reports onConnected. */
    public void signInForTest() {
        connected = true;
        if (callbacks != null) {
            callbacks.onConnected(null);
        }
    }
}
