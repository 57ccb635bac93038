/*
 * Runs on the UI thread after an allowed check. It calls finishCheck only if checked is set, as
 * LicenseFailTask leaves it. It then clears checked, enables feature flags and, outside debug
 * builds, calls onAllow.
 */
package app.game;

final class LicenseSuccessTask implements Runnable {

    final LicenseCheckCallback owner;

    LicenseSuccessTask(LicenseCheckCallback licencecheckcallback) {
        owner = licencecheckcallback;
    }

    @Override
    public final void run() {
        if (owner.screen.checked) {
            LicenseChecker.finishCheck(owner.screen);
        }
        owner.screen.checked = false;
        FeatureFlags.instance.setEnabled(true);
        if (!LicenseChecker.debugBuild) {
            owner.screen.licenseCallback.onAllow();
        }
    }
}
