/*
 * Turns license check results into tasks run on the owning checker's activity UI thread. onAllow
 * posts LicenseSuccessTask only when the policy is enabled and its key matches a fixed string;
 * otherwise it falls through to onDontAllow, which posts LicenseFailTask. Posting is skipped once
 * the activity is finishing.
 */
package app.game;

final class LicenseCheckCallback implements LicenseResultListener {

    final LicenseChecker screen;

    LicenseCheckCallback(LicenseChecker licenseChecker) {
        screen = licenseChecker;
    }

    @Override
    public final void onAllow() {
        LicenseChecker licenseChecker = screen;
        if (!licenseChecker.activity.isFinishing()) {
            if (screen.policy.enabled && screen.policy.key.equals("aoeu2034as")) {
                LicenseChecker licenseChecker_ = screen;
                licenseChecker_.activity.runOnUiThread(new LicenseSuccessTask(this));
            } else {
                // false asks for no failure dialog.
                onDontAllow(false);
            }
        }
    }

    @Override
    public final void onDontAllow(boolean shouldShowDialog) {
        if (!screen.activity.isFinishing()) {
            LicenseChecker licenseChecker = screen;
            licenseChecker.activity.runOnUiThread(new LicenseFailTask(this, shouldShowDialog));
        }
    }

    @Override
    public final void onError(LicenseError licenseerror) {
        // Debug devices only log the error; other devices report it as a caught exception and then
        // deny with the dialog requested.
        if (DeviceInfo.instance.debug) {
            if (DebugLog.enabled) {
                DebugLog.error("GameStudio", (new StringBuilder("Failed, errorcode: ")).append(licenseerror).toString());
            }
        } else {
            ExceptionHandler.handleCaughtException(new IllegalStateException((new StringBuilder("Failed Licencecheck, errorcode: ")).append(licenseerror).toString()));
            onDontAllow(true);
        }
    }
}
