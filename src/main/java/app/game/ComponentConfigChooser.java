/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView. The constructor turns the requested
 * red, green, blue, alpha, depth and stencil sizes into an attribute list for ConfigChooser.
 * ConfigChooser.chooseConfig asks EGL for the configs that match the list and passes them to
 * selectConfig here. selectConfig drops configs with too little depth or stencil, scores the rest
 * by how far their color sizes are from the request, and keeps the lowest score. On SDK versions
 * up to Froyo it also sets the view's surface pixel format to match the chosen config.
 */
package app.game;

import android.graphics.PixelFormat;
import android.os.Build;

import dk.lantevik.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses the configuration closest to the specified r,g,b,a sizes
 * that has at least the specified depth and stencil sizes.
 */
public class ComponentConfigChooser extends ConfigChooser {
    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    protected int depthSize;
    protected int stencilSize;
    /**
     * Kept so selectConfig can reach the view's surface holder and set its pixel format.
     */
    final GLSurfaceView view2;
    /**
     * One-element output slot shared by every eglGetConfigAttrib call; each value must be read
     * straight after the call that filled it.
     */
    private final int[] tmpValue = new int[1];

    public ComponentConfigChooser(GLSurfaceView view, int r, int g, int b, int a, int depth, int stencil) {
        // Key/value pairs closed by EGL_NONE; ConfigChooser may insert EGL_RENDERABLE_TYPE before
        // that terminator.
        super(view, new int[]{
                EGL10.EGL_RED_SIZE, r,
                EGL10.EGL_GREEN_SIZE, g,
                EGL10.EGL_BLUE_SIZE, b,
                EGL10.EGL_ALPHA_SIZE, a,
                EGL10.EGL_DEPTH_SIZE, depth,
                EGL10.EGL_STENCIL_SIZE, stencil,
                EGL10.EGL_NONE});
        this.view2 = view;
        this.redSize = r;
        this.greenSize = g;
        this.blueSize = b;
        this.alphaSize = a;
        this.depthSize = depth;
        this.stencilSize = stencil;
    }

    @Override
    public EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        EGLConfig closestConfig = null;
        int bestDistance = Integer.MAX_VALUE;
        if (GLSurfaceView.isDebugLifecycle()) {
            StringBuilder stringBuilder = new StringBuilder("Searching for Config with rgba=").append(this.redSize).append(",")
                    .append(this.greenSize).append(",").append(this.blueSize).append(",").append(this.alphaSize).append(", depth=").append(this.depthSize)
                    .append(",stencil=").append(this.stencilSize).append(" (alpha distance weighted 100 as much as rgb distance)");
        }
        // eglChooseConfig treats these sizes as minimums, so every config here has at least the
        // requested sizes and the loop searches for the nearest one.
        for (EGLConfig currentConfig : configs) {
            int currentDepth2 = this.getConfigAttrib(egl, display, currentConfig, EGL10.EGL_DEPTH_SIZE);
            int currentStencil = this.getConfigAttrib(egl, display, currentConfig, EGL10.EGL_STENCIL_SIZE);

            // Depth and stencil are hard minimums: a config below either one is skipped, however
            // well its colors match.
            if (currentDepth2 >= this.depthSize && currentStencil >= this.stencilSize) {
                int currentRed = this.getConfigAttrib(egl, display, currentConfig, EGL10.EGL_RED_SIZE);
                int currentGreen = this.getConfigAttrib(egl, display, currentConfig, EGL10.EGL_GREEN_SIZE);
                int currentBlue = this.getConfigAttrib(egl, display, currentConfig, EGL10.EGL_BLUE_SIZE);
                int currentAlpha = this.getConfigAttrib(egl, display, currentConfig, EGL10.EGL_ALPHA_SIZE);
                // Manhattan distance over the four channels. A request of 5,6,5,0 against a config
                // of 8,8,8,8 gives 3+2+3+8 = 16, while an exact 5,6,5,0 config gives 0.
                int currentDistance = Math.abs(currentRed - this.redSize) + Math.abs(currentGreen - this.greenSize)
                        + Math.abs(currentBlue - this.blueSize) + Math.abs(currentAlpha - this.alphaSize);
                if (GLSurfaceView.isDebugLifecycle()) {
                    StringBuilder stringBuilder = new StringBuilder("Config with distance ").append(currentDistance).append(", rgba=").append(currentRed).append(",")
                            .append(currentGreen).append(",").append(currentBlue).append(",").append(currentAlpha).append(", depth=").append(currentDepth2)
                            .append(", stencil=").append(currentStencil);
                }
                // Strict less-than keeps the earliest config among equal distances, so EGL's own
                // ordering breaks ties.
                if (currentDistance < bestDistance) {
                    closestConfig = currentConfig;
                    bestDistance = currentDistance;
                    if (GLSurfaceView.isDebugLifecycle()) {
                        StringBuilder stringBuilder = new StringBuilder("Best Config so far: (distance ").append(currentDistance).append("), rgba=").append(currentRed)
                                .append(",").append(currentGreen).append(",").append(currentBlue).append(",").append(currentAlpha).append(", depth=").append(currentDepth2)
                                .append(", stencil=").append(currentStencil);
                    }
                }
            }
        }
        // Skipped when no config passed the depth and stencil test, because closestConfig is still
        // null then.
        if (GLSurfaceView.getSdkVersion() <= Build.VERSION_CODES.FROYO && closestConfig != null) {
            int currentRed = this.getConfigAttrib(egl, display, closestConfig, EGL10.EGL_RED_SIZE);
            int currentGreen = this.getConfigAttrib(egl, display, closestConfig, EGL10.EGL_GREEN_SIZE);
            int currentBlue = this.getConfigAttrib(egl, display, closestConfig, EGL10.EGL_BLUE_SIZE);
            int currentAlpha = this.getConfigAttrib(egl, display, closestConfig, EGL10.EGL_ALPHA_SIZE);
            // With zero alpha, 8/8/8 maps to RGB_888 and any other sizes map to RGB_565. With
            // alpha, 8/8/8 maps to RGBA_8888 and 5/5/5 to RGBA_5551. Otherwise alpha above 1 gives
            // TRANSLUCENT and alpha 1 gives TRANSPARENT. For example, 5,6,5,0 gives RGB_565.
            int pixelFormat = currentAlpha == 0 ? currentRed == 8 && currentGreen == 8 && currentBlue == 8 ? PixelFormat.RGB_888 : PixelFormat.RGB_565
                    : currentRed == 8 && currentGreen == 8 && currentBlue == 8 ? PixelFormat.RGBA_8888 : currentRed == 5 && currentGreen == 5 && currentBlue == 5 ? PixelFormat.RGBA_5551
                    : currentAlpha > 1 ? PixelFormat.TRANSLUCENT : PixelFormat.TRANSPARENT;
            this.view2.getHolder().setFormat(pixelFormat);
        }
        // Null when nothing qualified; chooseConfig turns that into an IllegalArgumentException.
        return closestConfig;
    }

    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        // A failed query reads as 0, so such a config fails any positive depth or stencil minimum.
        return egl.eglGetConfigAttrib(display, config, attribute, this.tmpValue) ? this.tmpValue[0] : 0;
    }
}
