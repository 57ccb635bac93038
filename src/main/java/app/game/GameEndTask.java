/*
 * Runnable that ends the given game, then clears its effects scene lists.
 */
package app.game;

final class GameEndTask implements Runnable {

    final GameScreen game;

    GameEndTask(GameScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        game.endGame();
        game.effectsScene.clearLists();
    }
}
