/*
 * When run, passes the wrapped action to runOnUiThread on the owner's activity.
 */
package app.game;

public final class UiThreadRunnable implements Runnable {

    final FullscreenController owner;
    final Runnable action;

    public UiThreadRunnable(FullscreenController owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        owner.activity.runOnUiThread(this.action);
    }
}
