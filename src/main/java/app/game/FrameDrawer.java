package app.game;

import javax.microedition.khronos.opengles.GL10;

/**
 * Callbacks from the renderer on the surface thread.
 */
public interface FrameDrawer
{
    /**
     * Draws a frame on a freshly created surface.
     */
    void drawFrame(final GL10 gl);

    /**
     * Draws a frame that may follow a pause or a size change; sizeChanged forces a texture reload.
     */
    void drawFrameRestoring(final GL10 gl, final boolean sizeChanged);
}
