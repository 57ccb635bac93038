/*
 * Holds a slot index with its game screen and ball world; active is always false, and count starts
 * at 0.
 */
package app.game;

public final class PlaneSlot {

    public final boolean active;
    public int count;
    public final GameScreen game;
    public final BallWorld view;
    public final int slot;

    public PlaneSlot(GameScreen gamescreen, BallWorld ballworld, int i) {
        game = gamescreen;
        view = ballworld;
        slot = i;
        active = false;
    }
}
