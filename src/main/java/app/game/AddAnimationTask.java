/*
 * Runnable that adds a prepared tween to the game-over screen, so the tween does not start until
 * the task runs.
 */
package app.game;

final class AddAnimationTask implements Runnable {
    final ValueTween tween;
    final GameOverScreen screen;

    AddAnimationTask(GameOverScreen screen, ValueTween tween) {
        this.screen = screen;
        this.tween = tween;
    }

    @Override
    public void run() {
        this.screen.addObject(tween);
    }
}
