package app.game;

/**
 * Names of the activity result codes seen by the sign-in flow, for log messages.
 */
public final class ResponseCodes {

    public static String describe(int responseCode) {
        switch (responseCode) {
            case -1:
                return "RESULT_OK";
            case 0:
                return "RESULT_CANCELED";
            case 10001:
                return "RESULT_RECONNECT_REQUIRED";
            default:
                return String.valueOf(responseCode);
        }
    }
}
