/*
 * Click handler for a dialog that opens the activity's market page for any button. It finishes the
 * activity afterwards only when finishOnClose is false.
 */
package app.game;

import android.content.DialogInterface;

import dk.lantevik.aircontrol2.AirControlActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final AirControlActivity activity;
    final boolean finishOnClose;

    public ExitDialogClickListener(AirControlActivity activity, boolean activityInFocus) {
        this.activity = activity;
        // The constructor's activityInFocus is stored as finishOnClose. A true value keeps the
        // activity open after the click.
        this.finishOnClose = activityInFocus;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MarketLauncher.openMarketPage(this.activity);
        if (!this.finishOnClose) {
            this.activity.finish();
        }
    }
}
