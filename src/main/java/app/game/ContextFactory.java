/*
 * Creates EGL contexts with no shared context, requesting the view's GL ES client version, and
 * destroys them. A failed destroy is logged along with the EGL error code instead of throwing.
 */
package app.game;

import dk.lantevik.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates and destroys GL context.
 */
public final class ContextFactory implements EGLContextFactory {
    // EGL_CONTEXT_CLIENT_VERSION
    private final int clientVersion = 12440;
    final GLSurfaceView view;

    private ContextFactory(GLSurfaceView view) {
        this.view = view;
    }

    /**
     * The only public constructor; the Marker2 argument is ignored.
     */
    public ContextFactory(GLSurfaceView view, Marker2 marker) {
        this(view);
    }

    public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attribs = {this.clientVersion, GLSurfaceView.eglContextClientVersionOf(this.view), EGL10.EGL_NONE};
        // A client version of 0 passes a null attribute list, leaving EGL's default version;
        // otherwise EGL_CONTEXT_CLIENT_VERSION (12440) carries the version.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, GLSurfaceView.eglContextClientVersionOf(this.view) == 0 ? null : attribs);
    }

    public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        // On failure this logs the display, the context and eglGetError, and returns normally.
        if (!egl.eglDestroyContext(display, context)) {
            DebugLog.error("DefaultContextFactory", "display:" + display + " context: " + context);
            if (GLSurfaceView.isDebugSurface()) {
                new StringBuilder("tid=").append(Thread.currentThread().getId());
            }
            GLErrorLogger.logError("eglDestroyContex", egl.eglGetError());
        }
    }
}
