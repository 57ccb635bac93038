package app.game;

import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * Ends start-up on the UI thread: marks the activity initialised, switches the view animator
 * off the loading image, shows the game's screens and checks the licence and the expiry.
 */
public final class StartupCallback implements Runnable {
    private final AirControlActivity activity;

    public StartupCallback(AirControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Marked first, so code reached from the steps below sees the activity as initialised.
        activity.markInitialised();
        AdBillingController controller = AirControlActivity.getGameController(activity);
        // Moves the animator off its first child, the loading image.
        controller.animator.showNext();
        controller.refresh();
        // Once per start: the licence check (its answer sets the restricted mode), and the update
        // notice when the online properties name this version expired or about to expire.
        new LicenseChecker(activity, new LicenseDoneListener()).check();
        int version = DeviceInfo.instance.versionBase;
        // Either limit alone is enough: version 5 with a warning code of 5 and an expired code of
        // 3 still shows the dialog.
        if (version <= OnlineProperties.instance.getExpiredVersionCode()
                || version <= OnlineProperties.instance.getExpiredVersionCodeWarning()) {
            // The dialog id is the enum ordinal.
            activity.showDialog(AirControlActivity.Dialogs.EXPIRED_DIALOG.ordinal());
        }
    }
}
