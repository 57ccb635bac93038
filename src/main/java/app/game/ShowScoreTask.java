/*
 * Runnable that calls showScore; it is the last achievement screen's dismiss callback.
 */
package app.game;

final class ShowScoreTask implements Runnable {
    final GameOverScreen screen;

    ShowScoreTask(GameOverScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.showScore();
    }
}
