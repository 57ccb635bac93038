/*
 * Creates and destroys EGL window surfaces without an attribute list. An IllegalArgumentException
 * from eglCreateWindowSurface is logged and turned into a null result, so callers must handle
 * null.
 */
package app.game;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates and destroys GLSurface.
 */
public final class SurfaceFactory implements EGLWindowSurfaceFactory {

    private SurfaceFactory() {
    }

    /**
     * The only public constructor; the Marker2 argument is ignored.
     */
    public SurfaceFactory(Marker2 marker) {
        this();
    }

    @Override
    public EGLSurface createSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        EGLSurface result = null;
        try {
            result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            DebugLog.errorPair("FourPixels", "eglCreateWindowSurface", e);
        }
        return result;
    }

    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        // The boolean result is discarded, so a failed destroy goes unreported here.
        egl.eglDestroySurface(display, surface);
    }

}
