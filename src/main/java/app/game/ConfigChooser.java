/*
 * Base for EGL config choosers tied to a GLSurfaceView. The constructor adapts the attribute list
 * to the view's GL ES client version, and chooseConfig queries EGL in two passes and leaves the
 * final pick to the subclass's selectConfig.
 */
package app.game;

import dk.lantevik.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an EGLConfig from the configurations matching a config spec.
 */
public abstract class ConfigChooser implements EGLConfigChooser {

    final GLSurfaceView view;
    /**
     * For client version 2 or 3 this is a longer copy of the caller's list, not the caller's
     * array.
     */
    protected int[] configSpec;

    public ConfigChooser(GLSurfaceView view, int[] originalConfigSpec) {
        this.view = view;
        int[] finalConfigSpec = originalConfigSpec;
        // The spec must end with EGL_NONE: only the first len-1 entries are copied, and the
        // terminator is moved after the renderable-type pair. A 13-entry spec becomes 15 entries:
        // 0 to 11 copied, 12 = EGL_RENDERABLE_TYPE, 13 = the ES2 or ES3 bit, 14 = EGL_NONE.
        if (GLSurfaceView.eglContextClientVersionOf(this.view) == 2 || GLSurfaceView.eglContextClientVersionOf(this.view) == 3) {
            int len = originalConfigSpec.length;
            finalConfigSpec = new int[len + 2];
            System.arraycopy(originalConfigSpec, 0, finalConfigSpec, 0, len - 1);
            finalConfigSpec[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
            if (GLSurfaceView.eglContextClientVersionOf(this.view) == 2) {
                finalConfigSpec[len] = 4;  /* EGL_OPENGL_ES2_BIT */
            } else {
                finalConfigSpec[len] = 0x40;  /* EGL_OPENGL_ES3_BIT_KHR */
            }
            finalConfigSpec[len + 1] = EGL10.EGL_NONE;
        }
        this.configSpec = finalConfigSpec;
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] num_config = new int[1];
        // The first pass passes a null array only to learn how many configs match.
        if (!egl.eglChooseConfig(display, this.configSpec, null, 0, num_config)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }

        int numConfigs = num_config[0];

        // Zero matches is reported here, before any array is allocated.
        if (numConfigs <= 0) {
            throw new IllegalArgumentException(
                    "No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfigs];
        // The second pass fills an array of exactly the counted size.
        if (!egl.eglChooseConfig(display, this.configSpec, configs, numConfigs,
                num_config)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        EGLConfig config = this.selectConfig(egl, display, configs);
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }

    /**
     * Receives only configs that meet configSpec and may return null, which chooseConfig rejects.
     */
    abstract EGLConfig selectConfig(EGL10 egl, EGLDisplay display,
                                    EGLConfig[] configs);
}
