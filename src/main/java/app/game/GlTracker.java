package app.game;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL state the GUI restores when the map or the game screen changes. Each call brings GL back to
 * GlState's fixed defaults (2D texturing on, client arrays off, flat shading) and clears its mirror
 * of the bound texture, blend, shade and cull state, so the next draws set them again.
 */
public final class GlTracker {

    /**
     * The force flag changes nothing: every call restores fully.
     */
    public void apply(GL10 gl, boolean force) {
        restore(gl);
    }

    public void apply(GL10 gl) {
        restore(gl);
    }

    public void bind(GL10 gl) {
        restore(gl);
    }

    public void restore(GL10 gl) {
        // A null gl is ignored and the GL state is left untouched.
        if (gl != null) {
            GlState.setGL(gl);
        }
    }
}
