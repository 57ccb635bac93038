package app.game;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an EGLConfig for a display.
 */
public interface EGLConfigChooser {

    /**
     * ConfigChooser's implementation throws instead of returning null.
     */
    EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
