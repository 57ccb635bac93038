/*
 * Runnable that attaches a coin burst to the game-over screen as a child; it is the finish
 * callback of a 1000 ms tween, so the burst appears after that delay.
 */
package app.game;

final class AddFlightInfoTask implements Runnable {
    final CoinBurst burst;
    final GameOverScreen screen;

    AddFlightInfoTask(GameOverScreen screen, CoinBurst burst) {
        this.screen = screen;
        this.burst = burst;
    }

    @Override
    public void run() {
        this.screen.addChild(burst);
    }
}
