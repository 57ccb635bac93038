package app.game;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final LicenseChecker screen;

    DismissClickListener(LicenseChecker licenseChecker) {
        screen = licenseChecker;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
