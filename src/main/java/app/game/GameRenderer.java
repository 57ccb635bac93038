/*
 * Runs on the surface thread and drives each GL surface callback. onSurfaceCreated probes the GL
 * capabilities into the shared ScreenConfig. onSurfaceChanged sets the viewport and an
 * orthographic projection. onDrawFrame loads textures, clears the screen and draws the sprites
 * queued in the camera batch. Each callback does its GL work while holding the GlState.class lock
 * and returns early when Engine.activity's instanceId differs from the one captured at
 * construction. Work done under the lock is bracketed by GlState.setGL and GlState.clearGL. GL
 * errors left after a frame disable texture combiners, raise the low-memory level on
 * out-of-memory, and are logged or reported.
 */
package app.game;

import android.opengl.GLU;
import android.os.Build;

import dk.lantevik.opengl.GLSurfaceView;
import dk.lantevik.views.GameEventActivity;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Renderer bound to one GL surface; sets up the GL state and draws the camera's queued items.
 */
public final class GameRenderer implements Renderer
{
    private final TextureManager textures;
    /**
     * Package-private so GameSurfaceController.onPause can request a render on this view.
     */
    final GLSurfaceView glView;
    private final FrameTimer cache;
    private final Camera scene;
    /**
     * Guarded by drawLock; set by GameSurfaceController.onPause and consumed once by the next
     * onDrawFrame.
     */
    boolean drawPending;
    private final FrameDrawer callbacks;
    private final ScreenConfig params;
    final Object drawLock = new Object();
    /**
     * Instance id of the activity that created this renderer; callbacks for a surface of an older
     * activity are dropped.
     */
    private final int activityId;

    public GameRenderer(final FrameDrawer callbacks, final GLSurfaceView glView, final ScreenConfig params, final FrameTimer cache,
            final TextureManager textures, final int activityId)
    {
        this.callbacks = callbacks;
        this.params = params;
        this.textures = textures;
        this.activityId = activityId;
        drawPending = false;
        this.glView = glView;
        this.cache = cache;
        // Captured once, so the renderer keeps drawing this camera even if Engine.camera is later
        // replaced.
        scene = Engine.camera;
    }

    /**
     * Compares Engine.activity's current instanceId with the captured one and logs the caller name
     * when they differ, so the caller can abort.
     */
    private boolean isActivityCurrent(String caller)
    {
        final int currentActivity = Engine.activity.instanceId;
        boolean activityCurrent = currentActivity == activityId;
        if (!activityCurrent)
            DebugLog.logObject(this, activityId, caller +"- abort, activityId changed to "+ currentActivity);
        return activityCurrent;
    }

    /**
     * Maps a null GL string to an empty one, so the contains checks in onSurfaceCreated evaluate
     * to false instead of throwing.
     */
    private static String getGlString(final GL10 gl, final int name)
    {
        String glString = gl.glGetString(name);
        if (glString == null)
            glString = "";
        return glString;
    }

    /**
     * Reuses the caller's one-element buffer and reads the queried value from slot 0.
     */
    private static int getGlInt(final GL10 gl, final int name, final IntBuffer intBuffer)
    {
        gl.glGetIntegerv(name, intBuffer);
        return intBuffer.get(0);
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EglConfig config)
    {
        if (gl == null)
            throw new IllegalStateException("No GL");
        ThreadUtils.checkSurfaceThread();
        synchronized (GlState.class) {
            // When a newer activity owns Engine, nothing is set up and drawFrame is not called
            // either, because the return leaves the whole method.
            if (!isActivityCurrent("onSurfaceCreated"))
                return;
            params.eglConfig = config.toString();
            if (DebugLog.logGlConfig)
                new StringBuilder("eglConfigInfo=").append(config.toString());
            GlState.setGL(gl);
            gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
            gl.glClearColor(0, 0, 0, 1);
            gl.glDisable(GL10.GL_DEPTH_TEST);
            // dithering only for colour buffers with less than 8 bits per channel
            final boolean colorComponentsAre8bit = config.redSize == 8
                    && config.greenSize == 8
                    && config.blueSize == 8;
            // Dithering is off for 8-bit colour channels or when disableDither is set, and on
            // otherwise.
            final boolean ditherOff = colorComponentsAre8bit || Engine.settings.disableDither;
            // For example, a 5/6/5 colour config makes colorComponentsAre8bit false, so dithering
            // is enabled unless the settings disable it.
            if (ditherOff) {
                gl.glDisable(GL10.GL_DITHER);
                if (DebugLog.logGlConfig) {
                }
            } else {
                gl.glEnable(GL10.GL_DITHER);
            }
            gl.glDisable(GL11.GL_LIGHTING);
            // GL_MODULATE multiplies texel colours by the current vertex colour, which the
            // per-vertex alpha in TrailSprite relies on.
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            final String renderer = getGlString(gl, GL10.GL_RENDERER);
            final String extensions = getGlString(gl, GL10.GL_EXTENSIONS);
            final String version = getGlString(gl, GL10.GL_VERSION);
            // True for any version string without "1.0", such as one naming 1.1; vertex buffer
            // objects and mipmap generation then count as supported without checking the extension
            // list.
            final boolean unknownGlVersion = !version.contains("1.0");
            final boolean glSupportsDrawTexture = extensions.contains("draw_texture");
            // Buffer objects additionally require the context to implement GL11.
            final boolean glSupportsBufferObjects = (gl instanceof GL11) && (unknownGlVersion || extensions.contains("vertex_buffer_object"));
            final boolean glSupportsGenMipmaps = unknownGlVersion || extensions.contains("generate_mipmap");
            final boolean glSupportsNonPotTextures = extensions.contains("texture_non_power_of_two");
            final boolean glSupportsAlpha = !renderer.contains("PixelFlinger");
            if (params == null) throw new NullPointerException("Params was null");
            final IntBuffer intBuffer = IntBuffer.allocate(1);
            params.vertexLimit = Engine.getVertexLimit();
            params.maxTextureSize = getGlInt(gl, GL10.GL_MAX_TEXTURE_SIZE, intBuffer);
            params.maxTextureUnits = getGlInt(gl, GL10.GL_MAX_TEXTURE_UNITS, intBuffer);
            params.supportsDrawTexture = glSupportsDrawTexture;
            params.supportsBufferObjects = glSupportsBufferObjects;
            params.setMipmap(glSupportsGenMipmaps);
            params.supportsNonPotTextures = glSupportsNonPotTextures;
            params.supportsAlpha = glSupportsAlpha;
            params.glVersion = version;
            PreferencesHolder.getUserPrefs().setString("gl_version_key", version);
            if (DebugLog.logDeviceInfo) {
                final String product = Build.PRODUCT;
            }
            // Device and renderer overrides run after the detected values are stored in params, so
            // they take precedence: certain product names and renderer strings turn off buffer
            // objects, and one renderer turns off mipmap generation.
            final String deviceName = Build.PRODUCT;
            final boolean isMorriosb2 = deviceName.contains("morrison");
            if (isMorriosb2) {
                params.supportsBufferObjects = false;
            }
            if (renderer.contains("PixelFlinger 1.0") ||
                    renderer.contains("PixelFlinger 1.1")) {
                params.supportsBufferObjects = false;
            }
            if (renderer.contains("Q3Dimension MSM7230")) {
                params.setMipmap(false);
            }
            params.glRenderer = renderer;
            PreferencesHolder.getUserPrefs().setString("gl_renderer_key", renderer);
            // Attaches the renderer string to exception reports.
            ExceptionHandlerManager.setExtraInfo(renderer);
            // Set only after all overrides, so readers see the final capability values.
            params.glCapabilitiesKnown = true;
            if (DebugLog.logGlCapabilities) {
                new StringBuilder("OpenGL version ").append(version).append(": ")
                        .append(glSupportsDrawTexture ? "draw texture," : "")
                        .append(glSupportsBufferObjects ? "vbos," : "")
                        .append(glSupportsNonPotTextures ? "NonPowerOfTwoTextures" : "Only PowerOfTwo textures");
            }
            GlState.clearGL();
        }
        // Called after the lock is released and GlState is cleared; GameSurfaceController uses it
        // to invalidate and reload every texture for the new surface.
        callbacks.drawFrame(gl);
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height)
    {
        if (gl == null)
            throw new IllegalStateException("No GL");

        synchronized (GlState.class) {
            if (!isActivityCurrent("onSurfaceChanged"))
                return;
            if (width <= 0 || height <= 0)
                throw new IllegalArgumentException("onSurfaceChanged " + width + "x" + height);
            // setViewSize reports whether the size changed; the flag is passed to
            // drawFrameRestoring, which then invalidates the textures.
            boolean sizeChanged = params.setViewSize(width, height);
            float w = params.scaleX;
            float h = params.scaleY;
            if (DebugLog.logSurfaceSize)
                new StringBuilder("GameRenderer.onSurfaceChanged, Surface Size Change: ").append(width).append(", ")
                        .append(height);
            gl.glViewport(0, 0, width, height);
            // select the projection matrix and reset it
            gl.glMatrixMode(GL10.GL_PROJECTION);
            // The projection spans scaleX by scaleY units while the viewport spans width by height
            // pixels; with yAxisDown, glOrthof(0, w, h, 0) places y = 0 at the top edge.
            gl.glLoadIdentity();
            // invert the y axis so that +y is down as in typical 2D images
            if (Engine.settings.yAxisDown)
                gl.glOrthof(0, w, h, 0, 0, 1);
            else
                gl.glOrthof(0, w, 0, h, 0, 1);
            // select the modelview matrix and reset it
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
            // Registered again because drawFrameRestoring throws unless its gl argument is the one
            // held by GlState.
            GlState.setGL(gl);
            callbacks.drawFrameRestoring(gl, sizeChanged);
            GlState.clearGL();
        }
        if (DebugFlags2.DEBUG) {
            int glError = gl.glGetError();
            if (glError != GL10.GL_NO_ERROR) {
                final GameEventActivity activity = Engine.activity;
                new StringBuilder("GLError: ").append(glError).append(" (").append(GLU.gluErrorString(glError))
                        .append(")");
            }
        }
    }

    @Override
    public void onDrawFrame(final GL10 gl)
    {
        if (gl == null)
            throw new IllegalStateException("No GL");
        if (DebugFlags2.DEBUG) {
            int glError = gl.glGetError();
            if (glError != GL10.GL_NO_ERROR) {
                final GameEventActivity activity = Engine.activity;
                new StringBuilder("GLError: ").append(glError).append(" (").append(GLU.gluErrorString(glError))
                        .append(") - onDraw start");
            }
        }
        boolean useCallback;
        // Reading and resetting the flag together under drawLock means a request from onPause made
        // after this point stays set for the next frame instead of being lost.
        synchronized (drawLock) {
            useCallback = drawPending;
            drawPending = false;
        }
        synchronized (GlState.class) {
            if (!isActivityCurrent("onDraw"))
                return;
            GlState.setGL(gl);
            // Runs the pause and texture-restoring work requested by onPause, without a size
            // change.
            if (useCallback)
                callbacks.drawFrameRestoring(gl, false);

            DisplayNode.globalScale = 1;

            // Textures are loaded before anything is drawn; TextureManager may release and retry
            // here when memory runs out.
            cache.tick();
            textures.loadTextures(gl);

            // clearColor is packed as 0xRRGGBB and the top byte is ignored; for example 0xFF3366CC
            // gives r = 0x33/255 = 0.2, g = 0.4 and b = 0.8.
            if (scene.clearEnabled) {
                final int color = scene.clearColor;
                float r = ((color >> 16) & 0xFF) / 255f;
                float g = ((color >> 8) & 0xFF) / 255f;
                float b = (color & 0xFF) / 255f;
                gl.glClearColor(r, g, b, 1);
                // Clear the screen
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            }

            gl.glEnable(GL10.GL_BLEND);
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend setup for premultiplied-alpha
            // colours.
            gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

            // Both the texture and modelview matrices are reset each frame, so no transform
            // carries over from the previous frame.
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();

            final Camera camera = scene;
            // The batch is committed before its object count is read.
            camera.batch.commit();

            // The size is read directly after commit, and only the first itemCount entries of the
            // backing array are drawn.
            final int itemCount   = camera.batch.objects.size;
            if (itemCount > 0) {
                final Object[] elements = camera.batch.objects.items;
                final float pixelScale = params.pixelScale;
                final ScreenConfig screenSize = this.params;
                final float w = screenSize.scaleX;
                final float h = screenSize.scaleY;
                // The same pixelScale value is passed to draw both as pixelScale and as
                // screenZoom.
                final float screenZoom = params.pixelScale;
                final float screenCenterX = w / 2;
                final float screenCenterY = h / 2;
                for (int index = 0; index < itemCount; index++) {
                    final SpriteEntry item = (SpriteEntry) elements[index];
                    if (item == null)
                        throw new IllegalStateException("Element " + index + " was null, queuelength=" + itemCount);

                    final float px = item.x;
                    final float py = item.y;
                    float rx;
                    float ry;
                    float zoom;
                    // For an item in world space, rx = px - ox + centerX/zoom; for example, with w
                    // = 800 (centerX 400), material x = 1000 and zoom 2, an item at px = 1000 gets
                    // rx = 200 and is drawn with zoom 2.
                    if (item.clipped) {
                        // items in world space are offset and scaled around the screen centre
                        final BoxDrawable obj = item.material;
                        zoom = obj.scale;
                        // A zero zoom would divide by zero in the centre offset below, so
                        // non-positive values stop the frame.
                        if (zoom <= 0) throw new IllegalStateException("non positive zoom1: " + obj.scale);
                        final float ox = obj.x;
                        final float oy = obj.y;
                        rx = px - (ox - screenCenterX / zoom);
                        ry = py - (oy - screenCenterY / zoom);
                    } else {
                        // Screen-space items are drawn at their own coordinates without zoom.
                        rx = px;
                        ry = py;
                        zoom = 1;
                    }
                    item.texture.draw(rx, ry, zoom, pixelScale, screenZoom);
                }
            } else {
                // An empty batch always clears to opaque black, even when clearEnabled is false.
                gl.glClearColor(0, 0, 0, 1);
                // Clear the screen
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            }
            GlState.clearGL();
        }
        // Checked every frame after the lock is released.
        final int openGlError1 = gl.glGetError();
        if (openGlError1 != GL10.GL_NO_ERROR) {
            // Any GL error while texture combiners are in use turns them off for later frames.
            if (GlState.usesTextureEnv())
                Engine.disableGlTexComb();
            // The raised level makes TextureManager.loadTextures release and reload its libraries
            // on the next frame, because its stored quality no longer matches.
            if (openGlError1 == GL10.GL_OUT_OF_MEMORY)
                Engine.increaseLowMemLevel();
            final String message = "GLError: " + openGlError1 + " (" + GLU.gluErrorString(openGlError1) + ")"
                    + "  - onDraw end, GPU='" + params.glRenderer + "'"
                    + " using texture combiners: " + GlState.usesTextureEnv();
            // An out-of-memory error in debug builds is logged and toasted and drawing continues;
            // every other case is passed to ExceptionHandler as a caught exception rather than
            // thrown.
            if (DeviceInfo.instance.debug && openGlError1 == GL10.GL_OUT_OF_MEMORY) {
                DebugLog.error("ExampleStudio", message);
                if (DeviceInfo.instance.debug) {
                    String text = "GlError out of memory " + openGlError1 + " (continuing)";
                    ToastUtil.showToast(Engine.activity, text, true);
                }
            } else {
                ExceptionHandler.handleCaughtException(new IllegalStateException(message));
            }
        }
    }
}
