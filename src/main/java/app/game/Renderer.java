package app.game;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL renderer a GLSurfaceView drives from its render thread.
 */
public interface Renderer {

    void onSurfaceCreated(GL10 gl, EglConfig config);

    /**
     * width and height are the new surface size in pixels.
     */
    void onSurfaceChanged(GL10 gl, int width, int height);

    void onDrawFrame(GL10 gl);
}
