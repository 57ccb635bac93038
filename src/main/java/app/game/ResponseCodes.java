package app.game;

import android.app.Activity;

/**
 * Names of the activity result codes seen by the sign-in flow, for log messages.
 */
public final class ResponseCodes {

    public static String describe(int responseCode) {
        switch (responseCode) {
            case Activity.RESULT_OK:
                return "RESULT_OK";
            case Activity.RESULT_CANCELED:
                return "RESULT_CANCELED";
            // A game-services code, not an Activity constant.
            case 10001:
                return "RESULT_RECONNECT_REQUIRED";
            // Any other code prints as its number, for example 5 gives "5".
            default:
                return String.valueOf(responseCode);
        }
    }
}
