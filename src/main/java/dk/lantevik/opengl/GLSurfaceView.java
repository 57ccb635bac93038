package dk.lantevik.opengl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.game.ComponentSizeChooser;
import app.game.ContextFactory;
import app.game.DebugLog;
import app.game.EGLConfigChooser;
import app.game.EGLContextFactory;
import app.game.EGLWindowSurfaceFactory;
import app.game.GLThread;
import app.game.GLThreadLock;
import app.game.GLWrapper;
import app.game.Renderer;
import app.game.SdkVersion;
import app.game.SurfaceFactory;

import java.lang.ref.WeakReference;

/*
 * A view onto which OpenGL ES graphics are drawn by a separate render thread.
 */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * The render threads receive this weak reference rather than the view, so a running thread
	 * does not keep the view reachable through it, and finalize can still run.
	 */
	private final WeakReference<GLSurfaceView> selfRef;

	private static final int sdkVersion = SdkVersion.sdkVersion;
	private static final boolean DEBUG_THREAD = DebugLog.verbose;
	private static final boolean DEBUG_ATTACH = DebugLog.verbose;
	private static final boolean DEBUG_SURFACE = DebugLog.verbose;
	private static final boolean DEBUG_FOCUS = DebugLog.verbose;
	private static final boolean DEBUG_EGL = DebugLog.verbose;
	private static final boolean DEBUG_LIFECYCLE = DebugLog.verbose;

	/**
	 * True for SDK levels up to and including 16.
	 */
	private static final boolean LEGACY_SDK = sdkVersion <= Build.VERSION_CODES.JELLY_BEAN;

	private EGLConfigChooser configChooser;
	private EGLContextFactory contextFactory;
	private EGLWindowSurfaceFactory windowSurfaceFactory;
	private GLWrapper glWrapper;
	private int debugFlags;
	private boolean preserveEGLContextOnPause;
	private boolean detached;
	private Renderer renderer;
	private int eglContextClientVersion;
	
    /**
     * Shared by every instance. The GLThread flags below are changed only while holding it, and
     * each change is followed by notifyAll so that waiting threads re-check their conditions.
     */
    private static final GLThreadLock LOCK = new GLThreadLock(null);
	public GLThread glThread;

	// Accessors used by the render thread and the EGL helpers.
	public static int eglContextClientVersionOf(GLSurfaceView view) {
		return view.eglContextClientVersion;
	}

	public static EGLConfigChooser configChooserOf(GLSurfaceView view) {
		return view.configChooser;
	}

	public static boolean isDebugSurface() {
		return DEBUG_SURFACE;
	}

	public static EGLContextFactory contextFactoryOf(GLSurfaceView view) {
		return view.contextFactory;
	}

	public static boolean isDebugLifecycle() {
		return DEBUG_LIFECYCLE;
	}

	public static int getSdkVersion() {
		return sdkVersion;
	}

	public static EGLWindowSurfaceFactory windowSurfaceFactoryOf(GLSurfaceView view) {
		return view.windowSurfaceFactory;
	}

	public static GLThreadLock getLock() {
		return LOCK;
	}

	public static GLWrapper glWrapperOf(GLSurfaceView view) {
		return view.glWrapper;
	}

	public static int debugFlagsOf(GLSurfaceView view) {
		return view.debugFlags;
	}

	public static boolean isDebugThread() {
		return DEBUG_THREAD;
	}

	public static boolean isDebugFocus() {
		return DEBUG_FOCUS;
	}

	public static boolean preserveContextOnPauseOf(GLSurfaceView view) {
		return view.preserveEGLContextOnPause;
	}

	public static Renderer rendererOf(GLSurfaceView view) {
		return view.renderer;
	}

	public static boolean isLegacySdk() {
		return LEGACY_SDK;
	}

	public static boolean isDebugEgl() {
		return DEBUG_EGL;
	}

	/**
	 * Standard View constructor. In order to render something, you must call
	 * {@link #setRenderer} to register a renderer.
	 */
	public GLSurfaceView(Context context) {
		super(context);
		selfRef = new WeakReference<GLSurfaceView>(this);
		initSurfaceHolder();
	}

	public GLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		selfRef = new WeakReference<GLSurfaceView>(this);
		initSurfaceHolder();
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (glThread != null) {
				// If the user didn't call onPause(), we can finish the GL
				// thread,
				// but we won't have an opportunity to clean up gracefully.
				glThread.requestExit();
			}
		} finally {
			super.finalize();
		}
	}

	/**
	 * Below SDK 5 the holder gets the GPU type, from 5 to 8 it gets RGB_565, and later versions
	 * keep the holder's default.
	 */
	@SuppressWarnings("deprecation")
	private void initSurfaceHolder() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		if (sdkVersion <= Build.VERSION_CODES.DONUT) {
			holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		} else if (sdkVersion <= Build.VERSION_CODES.FROYO) {
			holder.setFormat(PixelFormat.RGB_565);
		}
	}

	public void setGLWrapper(GLWrapper glWrapper) {
		this.glWrapper = glWrapper;
	}

	/**
	 * Set the debug flags to a new value.
	 * @param debugFlags the new debug flags
	 */
	public void setDebugFlags(int debugFlags) {
		this.debugFlags = debugFlags;
	}

	/**
	 * @return the current debug flags
	 */
	public int getDebugFlags() {
		return debugFlags;
	}

	/**
	 * Control whether the EGL context is preserved when the GLSurfaceView is
	 * paused and resumed.
	 * @param preserveOnPause preserve the EGL context when paused
	 */
	public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
		preserveEGLContextOnPause = preserveOnPause;
	}

	/**
	 * @return true if the EGL context will be preserved when paused
	 */
	public boolean getPreserveEGLContextOnPause() {
		return preserveEGLContextOnPause;
	}

	/**
	 * Set the GLSurfaceView's renderer and start the render thread. Default
	 * config chooser, context factory and window surface factory are used
	 * unless set before through {@link #setEGLConfigChooser},
	 * {@link #setEGLContextFactory} and {@link #setEGLWindowSurfaceFactory}.
	 * @param renderer the renderer to use to perform OpenGL drawing
	 */
	public void setRenderer(Renderer renderer) {
		// This throws once a thread exists, so setRenderer works only once per instance and every
		// setEGL setter must be called before it.
		checkRendererNotSet();
		if (configChooser == null) {
			// Defaults are installed only for pieces not set earlier. This is the same chooser
			// that setEGLConfigChooser(true) builds.
			configChooser = new ComponentSizeChooser(this, 5, 6, 5, 0, true);
		}
		if (contextFactory == null) {
			contextFactory = new ContextFactory(this, null);
		}
		if (windowSurfaceFactory == null) {
			windowSurfaceFactory = new SurfaceFactory(null);
		}
		// The renderer is stored before start, so the new thread sees it.
		this.renderer = renderer;
		glThread = new GLThread(selfRef);
		glThread.start();
	}

	/**
	 * Install a new EGLContextFactory. This is optional.
	 * @param factory the factory desired.
	 */
	public void setEGLContextFactory(EGLContextFactory factory) {
		checkRendererNotSet();
		contextFactory = factory;
	}

	/**
	 * Install a new EGLWindowSurfaceFactory. This is optional.
	 * @param factory the factory desired.
	 */
	public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory) {
		checkRendererNotSet();
		windowSurfaceFactory = factory;
	}

	/**
	 * Install a new EGLConfigChooser. If none is set, setRenderer installs a
	 * default one.
	 * @param configChooser the configuration chooser desired.
	 */
	public void setEGLConfigChooser(EGLConfigChooser configChooser) {
		checkRendererNotSet();
		this.configChooser = configChooser;
	}

	/**
	 * Install a new EGLConfigChooser based on a typical set of constraints
	 * @param needDepth whether a depth buffer is required.
	 */
	public void setEGLConfigChooser(boolean needDepth) {
		setEGLConfigChooser(new ComponentSizeChooser(this, 5, 6, 5, 0, needDepth));
	}

	/**
	 * Set the EGLContext client version.
	 * Call this method <strong>before</strong> calling setRenderer
	 * @param version the EGLContext client version desired
	 */
	public void setEGLContextClientVersion(int version) {
		checkRendererNotSet();
		eglContextClientVersion = version;
	}

	/**
	 * Set the rendering mode. Must not be called before a renderer has been set.
	 * @param renderMode the rendering mode
	 */
	public void setRenderMode(int renderMode) {
		// glThread is null before setRenderer, so this and getRenderMode throw
		// NullPointerException until a renderer is set.
		glThread.setRenderMode(renderMode);
	}

	/**
	 * Get the current rendering mode. Must not be called before a renderer has
	 * been set.
	 * @return the current rendering mode.
	 */
	public int getRenderMode() {
		return glThread.getRenderMode();
	}

	/**
	 * Request that the renderer render a frame. Must not be called before a
	 * renderer has been set.
	 */
	public final void requestRender() {
		// Read once, because onAttachedToWindow can replace glThread. The flag write and the
		// notify must reach the same thread object.
		GLThread theGlThread = glThread;
		synchronized (LOCK) {
			theGlThread.renderRequested = true;
			LOCK.notifyAll();
		}
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		GLThread theGlThread = glThread;
		synchronized (LOCK) {
			if (DEBUG_SURFACE) {
				new StringBuilder("surfaceCreated tid=").append(theGlThread.getId());
			}
			// finishedCreatingEglSurface is cleared before notifying, so a value left over from an
			// earlier surface cannot end the wait below early.
			theGlThread.hasSurface = true;
			theGlThread.finishedCreatingEglSurface = false;
			LOCK.notifyAll();
			// Blocks the caller until the render thread has created its EGL surface, has stopped
			// waiting for a surface, or has exited.
			while (theGlThread.waitingForSurface && !theGlThread.finishedCreatingEglSurface && !theGlThread.exited) {
				try {
					LOCK.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		// Surface will be destroyed when we return
		GLThread theGlThread = glThread;
		synchronized (LOCK) {
			if (DEBUG_SURFACE) {
				new StringBuilder("surfaceDestroyed tid=").append(theGlThread.getId());
			}
			// The thread must see hasSurface as false before this method returns and the surface
			// goes away.
			theGlThread.hasSurface = false;
			LOCK.notifyAll();
			// Returns once the render thread reports waiting for a surface or has exited.
			while (!theGlThread.waitingForSurface && !theGlThread.exited) {
				try {
					LOCK.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
		GLThread theGlThread = glThread;
		synchronized (LOCK) {
			theGlThread.width = w;
			theGlThread.height = h;
			// sizeChanged together with renderRequested makes the thread draw a frame at the new
			// size. renderComplete is cleared so that the wait needs that new frame.
			theGlThread.sizeChanged = true;
			theGlThread.renderRequested = true;
			theGlThread.renderComplete = false;
			// The wait below applies only while the thread could actually draw: it has a context
			// and a surface, readyToDraw holds, it is not paused and it has not exited. Otherwise
			// this returns at once instead of blocking on a frame that will not come.
			LOCK.notifyAll();
			// Wait until the thread has processed the size change.
			while (!theGlThread.exited && !theGlThread.paused && !theGlThread.renderComplete
					&& (theGlThread.haveEglContext && theGlThread.haveEglSurface && theGlThread.readyToDraw())) {
				if (DEBUG_FOCUS) {
					new StringBuilder("onWindowResize waiting for render complete from tid=").append(theGlThread.getId());
				}
				try {
					LOCK.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		GLThread theGlThread = glThread;
		synchronized (LOCK) {
			theGlThread.hasFocus = hasFocus;
			// Below SDK 5 a focus change also forces a redraw.
			if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
				theGlThread.renderRequested = true;
				LOCK.notifyAll();
			}
		}
		if (DEBUG_FOCUS) {
			new StringBuilder("GLThread.onWindowFocusChanged(): Focus ").append(theGlThread.hasFocus ? "gained" : "lost");
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (DEBUG_ATTACH) {
			new StringBuilder("onAttachedToWindow reattach =").append(detached);
		}
		// Only a reattach after onDetachedFromWindow makes a new thread. The first attach uses the
		// thread from setRenderer, and without a renderer there is nothing to draw.
		if (detached && renderer != null) {
			// 1 is treated as the mode a fresh GLThread already has, so only other modes are
			// copied onto the new thread.
			int renderMode = 1;
			if (glThread != null) {
				renderMode = glThread.getRenderMode();
			}

			// Recreate the render thread after a reattach, keeping its render mode
			glThread = new GLThread(selfRef);
			if (renderMode != 1) {
				glThread.setRenderMode(renderMode);
			}
			glThread.start();
		}
		detached = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The exiting thread stays in glThread until the next attach replaces it, so
		// checkRendererNotSet keeps throwing.
		if (glThread != null) {
			glThread.requestExit();
		}
		detached = true;
		super.onDetachedFromWindow();
	}

	/**
	 * A non-null glThread serves as the marker that a renderer has been set.
	 */
	private void checkRendererNotSet() {
		if (glThread != null) {
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		}
	}

}
