package app.game;

import android.app.Activity;

import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * Checks the market licence and turns restricted mode on or off with the answer; a refusal
 * shows the invalid-licence dialog. There is no licence server here: every check is refused.
 */
public final class LicenseChecker {

    /** The market's public key for licence and billing signatures (not in the source). */
    public static final String publicKey = "";

    /** In debug builds the result is not passed on to licenseCallback. */
    static final boolean debugBuild = false;

    final Activity activity;
    final LicensePolicy policy = new LicensePolicy();
    /** Set while a refusal is shown. */
    boolean checked;
    /** Told when the check is over, whatever the answer. */
    final LicenseResultListener licenseCallback;

    public LicenseChecker(Activity activity, LicenseResultListener licenseCallback) {
        this.activity = activity;
        this.licenseCallback = licenseCallback;
    }

    /** Asks the licence server, which here always refuses. */
    public void check() {
        // A refusal is sent through the same callback as a real answer, with shouldShowDialog
        // true.
        new LicenseCheckCallback(this).onDontAllow(true);
    }

    static void showFailure(LicenseChecker checker, boolean showDialog) {
        // No dialog is opened on an activity that is finishing. When showDialog is false, the
        // refusal changes nothing on screen.
        if (showDialog && !checker.activity.isFinishing()) {
            // The dialog id is the ordinal of the Dialogs enum, so reordering that enum changes
            // which dialog opens.
            checker.activity.showDialog(AirControlActivity.Dialogs.LICENSE_INVALID_DIALOG.ordinal());
        }
    }

    /** A later check passed: removes the invalid-licence dialog. */
    static void finishCheck(LicenseChecker checker) {
        // removeDialog drops the managed dialog, so a later showDialog builds it again instead of
        // reusing the old one.
        checker.activity.removeDialog(AirControlActivity.Dialogs.LICENSE_INVALID_DIALOG.ordinal());
    }
}
