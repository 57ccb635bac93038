/*
 * Drives a game-services sign-in through GoogleApiClient. connect() starts the client, and the
 * client's callbacks end the attempt in onConnected, onConnectionSuspended or onConnectionFailed;
 * each clears connecting and reports to the listener. A failed connection is stored in
 * connectionResult and is then either resolved through the activity or ended by giveUp.
 * connectOnStart and signInEnabled are static, so every instance shares them. apiClient must be
 * set before connect() or giveUp run.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs in to the Google game services: holds the client and its state, resolves failed
 * connections and tells the listener how sign-in ended.
 */
public final class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so it holds across instances in the same process; giveUp clears it and onConnected
     * sets it again.
     */
    private static boolean connectOnStart = true;
    private static boolean signInEnabled = true;

    public boolean setupDone;
    public GameHelperListener listener;
    public final int requestedClients;
    public GoogleApiClient.Builder apiClientBuilder;
    public Activity activity;
    public Context appContext;
    public final Games.GamesOptions gamesApiOptions = Games.GamesOptions.builder().build();
    public GoogleApiClient apiClient;
    public boolean connecting;
    public final Handler handler = new Handler();
    public boolean expectingResolution;
    public boolean signInCancelled;
    public boolean userInitiatedSignIn;
    public SignInError signInFailureReason;
    /**
     * Automatic resolution is tried only while the stored cancellation count is below this; with
     * the default 3, counts 0 to 2 resolve and 3 does not.
     */
    public int maxAutoSignInAttempts = 3;
    public ConnectionResult connectionResult;
    public boolean debugLog;

    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.requestedClients = clientsToUse;
    }

    public static void logError(String message) {
        Log.e("GameHelper", message);
    }

    public static void logWarn(String message) {
        Log.w("GameHelper", message);
    }

    /** Whether onStart connects; false after the user cancelled or signed out, or with sign-in off. */
    public static boolean getConnectOnStart() {
        return connectOnStart && signInEnabled;
    }

    public static void setConnectOnStart(boolean connect) {
        connectOnStart = connect;
    }

    public static void setSignInEnabled(boolean enabled) {
        signInEnabled = enabled;
    }

    public void checkSetup(String operation) {
        // Throws IllegalStateException while setupDone is false, and the message names the
        // operation that was attempted.
        if (!setupDone) {
            String error = "GameHelper error: Operation attempted without setup: " + operation
                    + ". The setup() method must be called before attempting any other operation.";
            logError(error);
            throw new IllegalStateException(error);
        }
    }

    public void connect() {
        // With sign-in disabled this returns without touching apiClient, so connecting keeps its
        // previous value.
        if (!signInEnabled)
            return;
        if (apiClient.isConnected()) {
            logWarn("Already connected.");
            return;
        }
        // connecting stays true until one of the client callbacks or giveUp clears it.
        connecting = true;
        apiClient.connect();
    }

    public int getSignInCancellations() {
        // Reads a count kept in private shared preferences; it is 0 when nothing has been stored
        // yet.
        return appContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE).getInt("KEY_SIGN_IN_CANCELLATIONS", 0);
    }

    public void notifyListener(boolean success) {
        // With a null listener the result is dropped silently.
        if (listener != null) {
            if (success)
                listener.onSignInSucceeded();
            else
                listener.onSignInFailed();
        }
    }

    /** Ends the sign-in attempt: no more connecting on start, client disconnected, listener told. */
    public void giveUp(SignInError reason) {
        // Clearing connect-on-start keeps the next start from retrying a sign-in that has just
        // failed.
        setConnectOnStart(false);
        apiClient.disconnect();
        signInFailureReason = reason;
        connecting = false;
        logWarn("Sign-in failed: " + reason);
        notifyListener(false);
    }

    /** Starts the resolution of the stored failed connection, or gives up if it has none. */
    public void resolveConnectionResult() {
        // expectingResolution stops a second resolution from starting while one is in flight;
        // without an activity no resolution can be started.
        if (expectingResolution || activity == null)
            return;
        if (connectionResult.hasResolution()) {
            try {
                expectingResolution = true;
                // The request code 9001 comes back with the activity result for this resolution.
                connectionResult.startResolutionForResult(activity, 9001);
            } catch (IntentSender.SendIntentException e) {
                // the resolution intent is gone: try to connect again
                expectingResolution = false;
                connect();
            }
        } else {
            giveUp(new SignInError(connectionResult.getErrorCode(), SignInError.NO_ACTIVITY_RESULT));
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        signInFailureReason = null;
        // A success turns automatic connection on start back on and ends any user-initiated
        // attempt.
        setConnectOnStart(true);
        userInitiatedSignIn = false;
        connecting = false;
        notifyListener(true);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspension is reported as a failure but leaves connect-on-start unchanged, unlike
        // giveUp.
        signInFailureReason = null;
        connecting = false;
        notifyListener(false);
    }

    /**
     * Resolves the failure when the user asked to sign in, or automatically while fewer than
     * maxAutoSignInAttempts sign-ins were cancelled; otherwise reports failure.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        connectionResult = result;
        boolean shouldResolve;
        // A user request always resolves and a cancelled sign-in never does; otherwise the stored
        // cancellation count decides, e.g. 1 cancellation with the default limit 3 resolves.
        if (userInitiatedSignIn)
            shouldResolve = true;
        else if (signInCancelled)
            shouldResolve = false;
        else
            shouldResolve = getSignInCancellations() < maxAutoSignInAttempts;
        // Not resolving still disconnects nothing and leaves connect-on-start as it was, unlike
        // giveUp.
        if (!shouldResolve) {
            connecting = false;
            notifyListener(false);
            return;
        }
        resolveConnectionResult();
    }
}
