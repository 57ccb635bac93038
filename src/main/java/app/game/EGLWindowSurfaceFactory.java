/*
 * Contract EglHelper uses to make a window surface for the chosen config and to destroy it again.
 */
package app.game;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates and destroys EGL window surfaces.
 */
public interface EGLWindowSurfaceFactory {

    /**
     * EglHelper treats null or EGL_NO_SURFACE as failure.
     */
    EGLSurface createSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

    void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
}
