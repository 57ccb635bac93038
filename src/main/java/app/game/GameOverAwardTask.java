/*
 * Runnable that shows the game-over result controls once the score widget's slide-in tween
 * finishes.
 */
package app.game;

final class GameOverAwardTask implements Runnable {
    final GameOverScreen screen;

    GameOverAwardTask(GameOverScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        GameOverScreen.showResultControls(screen);
    }
}
