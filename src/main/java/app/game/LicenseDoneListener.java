package app.game;

/**
 * Told when the start-up licence check is over. The start does not wait for the licence and the
 * restricted mode is already set by then, so nothing more is done.
 */
final class LicenseDoneListener implements LicenseResultListener {
    /**
     * All three answers are ignored; the class comment explains why.
     */
    @Override
    public void onAllow() {
    }

    @Override
    public void onDontAllow(boolean shouldShowDialog) {
    }

    @Override
    public void onError(LicenseError error) {
    }
}
