package app.game;

import javax.microedition.khronos.opengles.GL;

/**
 * Wraps the GL the render thread hands to the renderer.
 */
public interface GLWrapper {

    /**
     * Returns the GL that wraps gl.
     */
    GL wrap(GL gl);
}
