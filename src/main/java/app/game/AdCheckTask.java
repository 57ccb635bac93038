/*
 * Runnable that, when the feature flag is active, asks for an ad refresh; it is the play-again
 * tween's finish callback.
 */
package app.game;

final class AdCheckTask implements Runnable {
    final GameOverScreen screen;

    AdCheckTask(GameOverScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (FeatureFlags.instance.isActive()) {
            AdRefreshHelper.postAdRefresh(false, "");
        }
    }
}
