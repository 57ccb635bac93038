package app.game;

import android.content.DialogInterface;

import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * "Purchase" on the licence dialog: opens the game's market page.
 */
public final class PurchaseClickListener implements DialogInterface.OnClickListener {
    final AirControlActivity activity;

    public PurchaseClickListener(AirControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button wired to this listener opens the market page.
        MarketLauncher.openMarketPage(activity);
    }
}
