/*
 * Implements GLWrapper by wrapping each given GL in a new WrappedGL.
 */
package app.game;

import javax.microedition.khronos.opengles.GL;

public final class GLWrapperFactory implements GLWrapper {

    public final GL wrap(GL gl) {
        return new WrappedGL(gl);
    }
}
