/*
 * Assigns the engine's global objects under the GlState.class lock: settings, camera, pools, and a
 * texture manager with three render layers and four texture libraries. It then creates a
 * GameRenderer that calls back into this controller, and starts the screen lifecycle. As a
 * FrameDrawer it invalidates and reloads textures when the renderer reports a new surface or a
 * size change. On the first restoring frame after onPause it stops the game loop and releases
 * cached resources. onPause only sets flags and requests a render, so that work happens on the
 * surface thread. queueEvent hands runnables to the ScreenStack through the GL thread's event
 * queue.
 */
package app.game;

import dk.lantevik.gameplatform.systems.TimeSystem;
import dk.lantevik.gameplatform.systems.TimeSystem.TimeType;
import dk.lantevik.opengl.GLSurfaceView;
import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.resources.DisplayOrientation;
import dk.lantevik.views.GameEventActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sets up the engine systems for a GL surface and loads the textures on behalf of the renderer.
 */
public final class GameSurfaceController implements FrameDrawer
{
    /**
     * Package-private because RendererTask posts events to it.
     */
    final ScreenStack context;
    public final GLSurfaceView surfaceView;
    public final GameRenderer renderer;
    private final ScreenLifecycle gameLoop;
    private final FrameTimer cacheHolder;
    /**
     * Guarded by this object's monitor; set in onPause and cleared on the surface thread in
     * drawFrameRestoring.
     */
    private boolean paused;
    private boolean surfaceLost;

    public GameSurfaceController(final GLSurfaceView surfaceView, final GameEventActivity activity, final ScreenStack logic, final EventHandler inputHandler,
            final int pixelScale, final DisplayOrientation orientation, final GameSettings settings, final ScreenLifecycle animator, GameHost host)
    {
        // Holding the same lock as the renderer callbacks keeps them from running while the Engine
        // objects are being replaced.
        synchronized (GlState.class) {
            context = logic;
            gameLoop = animator;
            cacheHolder = new FrameTimer(logic);
            Engine.settings = settings;
            Engine.host = host;
            Engine.boxDrawable = new BoxDrawable();
            Engine.screenConfig = new ScreenConfig(pixelScale, orientation);
            Engine.drawableFactory = new DrawableFactory();
            Engine.camera = new Camera();
            Engine.objectPools = new ObjectPoolRegistry(30);
            Engine.timeSystem = new TimeSystem().setTimeType(TimeType.REAL_TIME);
            TextureManager textures = Engine.textureManager = new TextureManager();
            // render layers
            textures.addLayer(Engine.backgroundLayer = new RenderList());
            // Layers and libraries are processed in the order they are added, so the background
            // layer loads before the game and overlay layers.
            textures.addLayer(Engine.gameLayer = new RenderList());
            textures.addLayer(Engine.overlayLayer = new RenderList());
            // texture libraries
            textures.addLibrary(Engine.longTextures = new TextureLibrary(activity.getBaseContext().getApplicationContext(), 256, true, "long"));
            // The gui library is in the manager's list and is also reloaded separately in
            // loadTextures.
            textures.addLibrary(Engine.shortTextures = new TextureLibrary(activity.getBaseContext().getApplicationContext(), 50, true, "short"));
            textures.addLibrary(Engine.gameTextures = new TextureLibrary(activity.getBaseContext().getApplicationContext(), 5, true, "gamec"));
            textures.addLibrary(Engine.guiTextures = new TextureLibrary(activity.getBaseContext().getApplicationContext(), 256, false, "gui"));
            Engine.init(activity, inputHandler);
            if (surfaceView == null)
                throw new IllegalArgumentException("null surface");
            this.surfaceView = surfaceView;
            // Keeps the EGL context across pauses, so textures are not lost on every pause.
            surfaceView.setPreserveEGLContextOnPause(true);
            // The activity's instanceId lets the renderer ignore callbacks after a newer activity
            // takes over Engine.
            renderer = new GameRenderer(this, this.surfaceView, Engine.screenConfig, cacheHolder, Engine.textureManager, activity.instanceId);
            animator.start();
        }
    }

    private synchronized boolean isPaused()
    {
        return paused;
    }

    public void onPause()
    {
        synchronized (this) {
            paused = true;
        }
        GameRenderer renderer = this.renderer;
        // Sets drawPending and requests a render, so the next onDrawFrame calls
        // drawFrameRestoring, which sees paused and performs the pause work.
        synchronized (renderer.drawLock) {
            renderer.drawPending = true;
        }
        renderer.glView.requestRender();
    }

    /**
     * Marks every library's textures and every layer's items invalid; the following loadTextures
     * call reloads them.
     */
    private static void updateTextures()
    {
        TextureManager manager = Engine.textureManager;
        for (int i = 0, s = manager.libraries.size(); i < s; i++) {
            manager.libraries.get(i).invalidateTextures();
        }
        for (int i = 0, s = manager.layers.size(); i < s; i++) {
            manager.layers.get(i).invalidateItems();
        }
        Engine.guiTextures.invalidateTextures();
    }

    @Override
    public void drawFrame(final GL10 gl)
    {
        if (DebugFlags2.DEBUG) ThreadUtils.checkSurfaceThread();
        // Called once the surface is created, so every texture is invalidated and reloaded
        // unconditionally.
        updateTextures();
        loadTextures(gl);
    }

    @Override
    public void drawFrameRestoring(final GL10 gl, final boolean lostSurface)
    {
        synchronized (this) {
            if (DebugFlags2.DEBUG) ThreadUtils.checkSurfaceThread();
            // The renderer registers gl in GlState before calling, so a mismatch means the call
            // came from outside that path.
            if (gl != GlState.getGL10())
                throw new IllegalStateException("gl="+ gl +", systemGl="+ GlState.getGL10());
            if (isPaused()) {
                // first frame after a pause: stop the loop and release what was held
                ThreadUtils.checkSurfaceThread();
                // Runs once per pause, because paused is cleared in the same block.
                gameLoop.stop();
                ResourceRegistry.reportUnusedAssets();
                synchronized (this) {
                    paused = false;
                    cacheHolder.updater.releaseAll();
                    System.gc();
                }
            }
            // lostSurface is the size-changed flag from onSurfaceChanged and is false when called
            // from onDrawFrame.
            if (surfaceLost || lostSurface) {
                updateTextures();
                surfaceLost = false;
            }
            loadTextures(gl);
        }
    }

    /**
     * Loads the manager's textures, with its out-of-memory retry, and then the gui library.
     */
    private static void loadTextures(final GL10 gl)
    {
        Engine.textureManager.loadTextures(gl);
        Engine.guiTextures.reloadIfNeeded(gl);
    }

    public void queueEvent(final Runnable runnable)
    {
        final GLSurfaceView view = this.surfaceView;
        // The wrapper runs on the GL thread and then forwards the runnable to the ScreenStack, so
        // the runnable itself runs wherever postEvent dispatches it.
        final RendererTask task = new RendererTask(this, runnable);
        final GLThread renderThread = view.glThread;
        // The task is added and the GL thread is woken under GLSurfaceView's shared lock, then a
        // render is requested.
        synchronized (GLSurfaceView.getLock()) {
            renderThread.eventQueue.add(task);
            GLSurfaceView.getLock().notifyAll();
        }
        this.surfaceView.requestRender();
    }
}
