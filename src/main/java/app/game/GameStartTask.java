package app.game;

import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * Run once the loading image has been drawn: starts the game unless the activity is finishing.
 */
public final class GameStartTask implements Runnable {
    private final AirControlActivity activity;
    private final AirControlActivity game;

    public GameStartTask(AirControlActivity activity, AirControlActivity game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public void run() {
        // Skipped while the activity is finishing, so the game never starts behind a closing
        // screen.
        if (!activity.isFinishing()) {
            AirControlActivity.startGame(game);
        }
    }
}
