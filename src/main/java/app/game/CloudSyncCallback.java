package app.game;

import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * After a cloud load, re-renders the screens on the GL thread so merged values show; a failed
 * load changes nothing.
 */
public final class CloudSyncCallback implements LoadResultListener {
    final AirControlActivity activity;

    public CloudSyncCallback(AirControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        final AdBillingController controller = activity.gameController;
        // The redraw is queued to the GL thread instead of running on the thread that delivered
        // this callback.
        controller.gameEvents.postToGlThread(new CloseAdsTask(controller));
    }

    @Override
    public void onFailure() {
    }
}
