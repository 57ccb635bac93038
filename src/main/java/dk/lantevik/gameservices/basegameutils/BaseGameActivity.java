/*
 * Activity base that owns a GameHelper and drives its GoogleApiClient through the activity
 * lifecycle. onCreate builds the client once, using the APIs selected by the client bit mask.
 * onStart cancels any pending disconnect and connects, either at once or through a task delayed by
 * one second. onStop schedules a disconnect for 20 seconds later. onActivityResult handles the
 * outcome of a sign-in resolution, while beginUserSignIn and signOut let the user start or end a
 * session. Sign-in state is kept in fields of the helper and in the GAMEHELPER_SHARED_PREFS
 * preferences.
 */
package dk.lantevik.gameservices.basegameutils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;

import app.game.DeviceInfo;
import app.game.DelayedConnectTask;
import app.game.DisconnectTask;
import app.game.GameHelper;
import app.game.GameHelperListener;
import app.game.ResponseCodes;
import app.game.SignInError;

import dk.lantevik.views.GameEventActivity;

public abstract class BaseGameActivity extends GameEventActivity implements GameHelperListener {
    // variable to hold which clients to use.
    private int clientsMask = 1;

    /**
     * @param clientsMask specifies which client services to manage.
     */
    protected BaseGameActivity(int clientsMask) {
        this.clientsMask = clientsMask;
    }

    // Helper object used to communicate with the Google Play Services helper.
    public GameHelper gameHelper;

    // Associated with GameHelper's debugLog.
    protected boolean debugLogging = false;

    /**
     * The Handler binds to the thread that constructs the activity. It is used only to post and
     * cancel the delayed disconnect.
     */
    private final Handler handler2 = new Handler();
    private final DisconnectTask disconnectTask = new DisconnectTask(this);

    // defaults to 20 seconds
    private int disconnectDelay = 20 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is created once per activity instance, and debugLogging is copied only at
        // that moment. A subclass must therefore set it before super.onCreate runs.
        if (gameHelper == null) {
            gameHelper = new GameHelper(this, clientsMask);
            gameHelper.debugLog = debugLogging;
        }
        GameHelper helper = gameHelper;
        // A second setup with the same helper throws, so onCreate must not run twice on one
        // instance.
        if (helper.setupDone) {
            GameHelper.logError("GameHelper: you cannot call GameHelper.setup() more than once!");
            throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
        }
        helper.listener = this;
        new StringBuilder("Setup: requested clients: ").append(helper.requestedClients);
        if (helper.apiClientBuilder == null) {
            if (helper.setupDone) {
                GameHelper.logError("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
                throw new IllegalStateException("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
            }
            // For example, a mask of 9 (1 | 8) adds the Games API with its scope plus the Drive
            // app folder. Any mask with bit 2 set makes onCreate throw IllegalArgumentException.
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(helper.activity, helper, helper);
            // client flags: 1 = games, 2 = plus, 8 = app state (drive app folder)
            if ((helper.requestedClients & 1) != 0) {
                builder.addApi(Games.API, helper.gamesApiOptions);
                builder.addScope(Games.SCOPE_GAMES);
            }
            if ((helper.requestedClients & 2) != 0) {
                throw new IllegalArgumentException("Plus disabled");
            }
            if ((helper.requestedClients & 8) != 0) {
                builder.addScope(Drive.SCOPE_APPFOLDER);
                builder.addApi(Drive.API);
            }
            helper.apiClientBuilder = builder;
        }
        // The builder is cleared after it is used once. setupDone is set last, so an exception
        // above leaves setup marked as not done.
        helper.apiClient = helper.apiClientBuilder.build();
        helper.apiClientBuilder = null;
        helper.setupDone = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Remove automatic disconnect
        handler2.removeCallbacks(disconnectTask);
        // getApiClient() throws if onCreate did not build the client. The helper is rebound to
        // this activity only when a connection is actually needed.
        if (!getApiClient().isConnected()) {
            GameHelper helper = gameHelper;
            helper.activity = this;
            helper.appContext = getApplicationContext();
            helper.checkSetup("onStart");
            if (GameHelper.getConnectOnStart()) {
                if (helper.apiClient.isConnected()) {
                    Log.w("GameHelper", "GameHelper: client was already connected on onStart()");
                } else {
                    helper.connecting = true;
                    helper.apiClient.connect();
                }
            } else {
                // When connect-on-start is off, the connection is left to DelayedConnectTask,
                // which is posted 1000 ms later on the helper's own handler.
                helper.handler.postDelayed(new DelayedConnectTask(helper), 1000L);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnect after delay
        handler2.postDelayed(disconnectTask, disconnectDelay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        if (gameHelper != null) {
            GameHelper helper = gameHelper;
            new StringBuilder("onActivityResult: req=").append(requestCode == 9001 ? "RC_RESOLVE" : String.valueOf(requestCode))
                    .append(", resp=").append(ResponseCodes.describe(responseCode));
            // 9001 is the request code of the sign-in resolution
            if (requestCode == 9001) {
                helper.expectingResolution = false;
                // A resolution result is ignored unless a connection attempt is still in progress.
                if (helper.connecting) {
                    // RESULT_OK and 10001 (reconnect required) both lead to a fresh connect.
                    if (responseCode == RESULT_OK) {
                        helper.connect();
                    } else if (responseCode == 10001) {
                        helper.connect();
                    } else if (responseCode == RESULT_CANCELED) {
                        // The user cancelled the sign-in.
                        helper.signInCancelled = true;
                        // After a cancel, connect-on-start is turned off, so later starts take the
                        // delayed path until the user signs in explicitly.
                        GameHelper.setConnectOnStart(false);
                        helper.userInitiatedSignIn = false;
                        helper.signInFailureReason = null;
                        helper.connecting = false;
                        helper.apiClient.disconnect();
                        int previousCancellations = helper.getSignInCancellations();
                        int cancellations = helper.getSignInCancellations();
                        // The counter stored in preferences grows by one, for example from 2 to 3.
                        // commit() writes it to disk before the listener is told that sign-in
                        // failed.
                        SharedPreferences.Editor editor = helper.appContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE).edit();
                        editor.putInt("KEY_SIGN_IN_CANCELLATIONS", cancellations + 1);
                        editor.commit();
                        new StringBuilder("onAR: # of cancellations ").append(previousCancellations).append(" --> ").append(cancellations + 1)
                                .append(", max ").append(helper.maxAutoSignInAttempts);
                        helper.notifyListener(false);
                    } else {
                        new StringBuilder("onAR: responseCode=").append(ResponseCodes.describe(responseCode)).append(", so giving up.");
                        // Any other response gives up. Building the SignInError reads
                        // helper.connectionResult, so it must be set at this point.
                        helper.giveUp(new SignInError(helper.connectionResult.getErrorCode(), responseCode));
                    }
                }
            }
        }
    }

    /**
     * This throws IllegalStateException if it is called before onCreate has built the client.
     */
    public final GoogleApiClient getApiClient() {
        GameHelper helper = gameHelper;
        if (helper.apiClient == null) {
            throw new IllegalStateException("No GoogleApiClient. Did you call setup()?");
        }
        return helper.apiClient;
    }

    /**
     * Returns whether the user is currently signed in.
     *
     * @return whether the user is currently signed in
     */
    public final boolean isSignedIn() {
        GameHelper helper = gameHelper;
        // Returns false rather than throwing before setup, but it still needs gameHelper to be
        // non-null.
        return helper.apiClient != null && helper.apiClient.isConnected();
    }

    /**
     * Starts a user-initiated sign in operation.
     */
    public final void beginUserSignIn() {
        if (DeviceInfo.instance.debug) {
            Toast.makeText(this, "Signing in to Google", Toast.LENGTH_SHORT).show();
        }
        GameHelper helper = gameHelper;
        // An explicit sign-in resets the stored cancellation count to 0 and turns connect-on-start
        // back on, undoing the effects of earlier cancellations.
        SharedPreferences.Editor editor = helper.appContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE).edit();
        editor.putInt("KEY_SIGN_IN_CANCELLATIONS", 0);
        editor.commit();
        helper.signInCancelled = false;
        GameHelper.setConnectOnStart(true);
        // There are three cases. An existing connection reports success at once. A connection
        // attempt in progress only logs a warning. Otherwise a new attempt starts.
        if (helper.apiClient.isConnected()) {
            GameHelper.logWarn("beginUserInitiatedSignIn() called when already connected. Calling listener directly to notify of success.");
            helper.notifyListener(true);
        } else if (helper.connecting) {
            GameHelper.logWarn("beginUserInitiatedSignIn() called when already connecting. Be patient! You can only call this method after you get an onSignInSucceeded() or onSignInFailed() callback. Suggestion: disable the sign-in button on startup and also when it's clicked, and re-enable when you get the callback.");
        } else {
            helper.userInitiatedSignIn = true;
            // A failure result kept from an earlier attempt is resolved instead of starting a
            // plain connect.
            if (helper.connectionResult != null) {
                helper.connecting = true;
                helper.resolveConnectionResult();
            } else {
                helper.connecting = true;
                helper.connect();
            }
        }
    }

    /**
     * Signs out of the games services and disconnects the client.
     */
    public void signOut() {
        GameHelper helper = gameHelper;
        // Nothing happens when the client is not connected. Games.signOut is called only when the
        // games bit was requested, and connect-on-start is turned off so the next start does not
        // reconnect at once.
        if (helper.apiClient.isConnected()) {
            if ((helper.requestedClients & 1) != 0) {
                Games.signOut(helper.apiClient);
            }
            GameHelper.setConnectOnStart(false);
            helper.connecting = false;
            helper.apiClient.disconnect();
        }
    }
}
