/*
 * Reads the channel, depth and stencil sizes of one EGLConfig once, at construction, so the
 * renderer gets plain ints along with the config itself.
 */
package app.game;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * The channel sizes of the EGLConfig the render thread chose, as handed to the renderer.
 */
public final class EglConfig {
    public final EGLConfig config;
    public final int redSize;
    public final int greenSize;
    public final int blueSize;
    public final int alphaSize;
    public final int depthSize;
    public final int stencilSize;

    public EglConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
        this.config = config;
        redSize = attrib(egl, display, config, EGL10.EGL_RED_SIZE);
        greenSize = attrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
        blueSize = attrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
        alphaSize = attrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);
        depthSize = attrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
        stencilSize = attrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
    }

    /**
     * Queries one attribute into a one-element array; a failed query gives 0, so a size of 0 can
     * mean either none or unknown.
     */
    private static int attrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }

    @Override
    public String toString() {
        // For example, an 8-bit RGBA config with a 16-bit depth buffer prints rgba=8,8,8,8
        // depth=16 stencil=0.
        return "rgba=" + redSize + "," + greenSize + "," + blueSize + "," + alphaSize + " depth=" + depthSize
                + " stencil=" + stencilSize;
    }
}
