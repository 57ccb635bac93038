package app.game;

import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * Ends start-up on the UI thread: marks the activity initialised, switches the view animator
 * off the loading image and shows the game's screens.
 */
public final class StartupCallback implements Runnable {
    private final AirControlActivity activity;

    public StartupCallback(AirControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.markInitialised();
        AdBillingController controller = AirControlActivity.getGameController(activity);
        controller.animator.showNext();
        controller.refresh();
    }
}
