package app.game;

import javax.microedition.khronos.opengles.GL;

/**
 * Marks a GL handed out while GL tracing is on; holds the wrapped GL.
 */
public final class WrappedGL implements GL {
    /**
     * GL declares no methods, so this class only carries the wrapped gl.
     */
    public final GL gl;

    public WrappedGL(GL gl) {
        this.gl = gl;
    }
}
