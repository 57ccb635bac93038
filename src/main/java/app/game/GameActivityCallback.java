package app.game;

import dk.lantevik.views.GameActivity;

/**
 * A task for a game activity: perform() runs only while the activity is not finishing.
 */
public abstract class GameActivityCallback implements Runnable {
    final GameActivity activity;

    public GameActivityCallback(GameActivity activity) {
        this.activity = activity;
    }

    public abstract void perform();

    /**
     * Final, so subclasses cannot skip the finishing check; a task that runs after the activity
     * starts finishing does nothing.
     */
    @Override
    public final void run() {
        if (!activity.isFinishing())
            perform();
    }
}
