/*
 * Wraps the EGL calls for one render thread and gets the config chooser, context factory, window
 * surface factory and GL wrapper from the view through a weak reference. Calls go in order: start
 * for display and context, createSurface for each window surface, createGL once a context is
 * current, swap per frame, destroySurface when the surface goes, and finish to release context and
 * display. If the view has been collected, start throws and createSurface fails, while the destroy
 * paths skip the factories but still clear their fields.
 */
package app.game;

import dk.lantevik.opengl.GLSurfaceView;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Sets up EGL for one render thread: display, config, context and the window surface.
 */
final class EglHelper {
    private final WeakReference<GLSurfaceView> viewRef;
    EGL10 egl;
    EGLDisplay eglDisplay;
    EGLConfig eglConfig;
    EGLContext eglContext;
    EGLSurface eglSurface;

    EglHelper(WeakReference<GLSurfaceView> viewRef) {
        this.viewRef = viewRef;
    }

    /**
     * Initializes EGL and creates the context for the chosen config.
     */
    void start() {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY)
            throw new RuntimeException("eglGetDisplay failed");
        if (!egl.eglInitialize(eglDisplay, new int[2]))
            throw new RuntimeException("eglInitialize failed");
        GLSurfaceView view = viewRef.get();
        // With no view there is no config or context, so the check below throws.
        if (view == null) {
            eglConfig = null;
            eglContext = null;
        } else {
            eglConfig = GLSurfaceView.configChooserOf(view).chooseConfig(egl, eglDisplay);
            eglContext = GLSurfaceView.contextFactoryOf(view).createContext(egl, eglDisplay, eglConfig);
        }
        // A null or EGL_NO_CONTEXT result is failure; the field is cleared so finish will not try
        // to destroy it.
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            eglContext = null;
            throw new RuntimeException("createContext failed: " + egl.eglGetError());
        }
        // No surface exists yet; createSurface makes one.
        eglSurface = null;
    }

    /**
     * Creates the window surface and makes the context current; false if that failed.
     */
    boolean createSurface() {
        // start must have run first.
        if (egl == null || eglDisplay == null || eglConfig == null)
            throw new RuntimeException("EGL not started");
        // Any earlier surface is destroyed first, so this helper owns at most one window surface.
        destroySurfaceImp();
        GLSurfaceView view = viewRef.get();
        eglSurface = view == null ? null
                : GLSurfaceView.windowSurfaceFactoryOf(view).createSurface(egl, eglDisplay, eglConfig, view.getHolder());
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            GLErrorLogger.logError("createWindowSurface", egl.eglGetError());
            return false;
        }
        // The new surface serves as both draw and read target.
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            GLErrorLogger.logError("eglMakeCurrent", egl.eglGetError());
            return false;
        }
        return true;
    }

    /**
     * The GL of the current context, wrapped when the view has a GLWrapper.
     */
    GL10 createGL() {
        Object gl;
        try {
            // Called reflectively: a JVM host (Robolectric) loads GL and EGLContext in different
            // class loaders, and a direct call would fail to link there.
            gl = EGLContext.class.getMethod("getGL").invoke(eglContext);
        } catch (Exception e) {
            throw new RuntimeException("getGL failed", e);
        }
        GLSurfaceView view = viewRef.get();
        if (view != null && GLSurfaceView.glWrapperOf(view) != null)
            gl = GLSurfaceView.glWrapperOf(view).wrap((GL) gl);
        return (GL10) gl;
    }

    /**
     * Shows the drawn frame; returns the EGL error, EGL_SUCCESS when it worked.
     */
    int swap() {
        // The raw error is returned so GLThread can tell EGL_CONTEXT_LOST apart from other
        // failures.
        if (!egl.eglSwapBuffers(eglDisplay, eglSurface))
            return egl.eglGetError();
        return EGL10.EGL_SUCCESS;
    }

    void destroySurface() {
        destroySurfaceImp();
    }

    private void destroySurfaceImp() {
        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
            // Unbinds the context first, so the surface is no longer current when it is destroyed.
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            GLSurfaceView view = viewRef.get();
            if (view != null)
                GLSurfaceView.windowSurfaceFactoryOf(view).destroySurface(egl, eglDisplay, eglSurface);
            eglSurface = null;
        }
    }

    /**
     * Destroys the context before terminating its display; both fields are nulled, so a second
     * call does nothing.
     */
    void finish() {
        if (eglContext != null) {
            GLSurfaceView view = viewRef.get();
            if (view != null)
                GLSurfaceView.contextFactoryOf(view).destroyContext(egl, eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }

    /**
     * A lost context means the context must be rebuilt, not just the surface.
     */
    static boolean isContextLost(int error) {
        return error == EGL11.EGL_CONTEXT_LOST;
    }
}
