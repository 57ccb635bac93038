/*
 * Runs on the UI thread after a denied or failed check. It marks the checker as checked, and
 * feature flags end up on only on debug devices. It then shows the failure and, outside debug
 * builds, still calls the license callback's onAllow.
 */
package app.game;

final class LicenseFailTask implements Runnable {

    final boolean visible;
    final LicenseCheckCallback owner;

    LicenseFailTask(LicenseCheckCallback licencecheckcallback, boolean flag) {
        owner = licencecheckcallback;
        visible = flag;
    }

    @Override
    public final void run() {
        LicenseChecker licenseChecker = owner.screen;
        licenseChecker.checked = true;
        if(DeviceInfo.instance.debug) FeatureFlags.instance.setEnabled(true);
        else FeatureFlags.instance.setEnabled(false);
        LicenseChecker.showFailure(owner.screen, visible);
        if (!LicenseChecker.debugBuild) {
            owner.screen.licenseCallback.onAllow();
        }
    }
}
