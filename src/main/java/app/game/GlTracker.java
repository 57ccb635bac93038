package app.game;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL state the GUI restores when the map or the game screen changes. GlState keeps the state that
 * is used, so these calls have nothing left to do.
 */
public final class GlTracker {

    public void apply(GL10 gl, boolean force) {
    }

    public void apply(GL10 gl) {
    }

    public void bind(GL10 gl) {
    }

    public void restore(GL10 gl) {
    }
}
