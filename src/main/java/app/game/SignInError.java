package app.game;

/**
 * Why a sign-in failed: the service error code and the activity result that ended it.
 */
public final class SignInError {
    /** Used when no activity result was involved. */
    public static final int NO_ACTIVITY_RESULT = -100;

    public final int serviceError;
    public final int activityResult;

    public SignInError(int serviceError, int activityResult) {
        this.serviceError = serviceError;
        this.activityResult = activityResult;
    }

    @Override
    public String toString() {
        // The activity result is named through ResponseCodes. NO_ACTIVITY_RESULT has no name
        // there, so it prints as -100.
        return "SignInError(serviceError=" + serviceError + ", activityResult=" + ResponseCodes.describe(activityResult) + ")";
    }
}
