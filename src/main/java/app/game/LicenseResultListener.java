package app.game;

/**
 * Answer of a licence check.
 */
public interface LicenseResultListener {
    void onAllow();

    /**
     * shouldShowDialog says whether the refusal should be shown to the user.
     */
    void onDontAllow(boolean shouldShowDialog);

    void onError(LicenseError error);
}
