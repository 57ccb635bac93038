/*
 * Holds a billing response code and a message; 0 counts as success and any other code as failure.
 */
package app.game;

/**
 * Outcome of a billing call: response code (0 = success) and a message.
 */
public final class BillingResult {
    public final int responseCode;
    public final String message;

    public BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        // The stored message already ends with the code's description, so toString only adds a
        // prefix.
        this.message = message + " (response: " + BillingHelper.describeResponse(responseCode) + ")";
    }

    public boolean isSuccess() {
        return responseCode == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
