/*
 * Drives one GLSurfaceView's rendering on its own thread. guardedRun loops: under the shared lock
 * it takes the next queued event, or settles pause, lost-context and surface changes until
 * readyToDraw allows a frame. Then, outside the lock, it creates the EGL surface and GL as
 * flagged, calls the renderer's created, changed and draw callbacks, and swaps. Other threads
 * change the public flags and notify the lock to wake it; setRenderMode and requestExit do this
 * themselves. EglHelper holds the EGL objects, and the finally blocks release them whenever the
 * loop ends.
 */
package app.game;

import dk.lantevik.opengl.GLSurfaceView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

/**
 * The render thread of a GLSurfaceView. It owns the EGL context and surface, runs queued events
 * and calls the renderer. Every flag below is read and written under GLSurfaceView.getLock().
 */
public final class GLThread extends Thread {
    private final WeakReference<GLSurfaceView> viewRef;
    private EglHelper eglHelper;

    /**
     * Set by requestExit; the inner loop checks it before anything else, so events still queued
     * then never run.
     */
    private boolean shouldExit;
    public boolean exited;
    /**
     * requestPaused is what other threads ask for, and paused is what this thread has applied; the
     * thread notifies the lock when it brings them in line.
     */
    public boolean requestPaused;
    public boolean paused;
    /**
     * hasSurface, width and height describe the view's surface; readyToDraw needs all three, so a
     * 0x0 surface draws nothing.
     */
    public boolean hasSurface;
    /**
     * Set when surface creation or a swap fails, which stops drawing until the surface goes away;
     * the wait for a new surface clears it.
     */
    private boolean surfaceIsBad;
    /** True while the thread waits for a surface. */
    public boolean waitingForSurface;
    public boolean haveEglContext;
    public boolean haveEglSurface;
    public boolean finishedCreatingEglSurface;
    public boolean hasFocus;
    public int width;
    public int height;
    /**
     * 1 draws continuously; 0 draws only when renderRequested is set, and each frame clears it
     * again.
     */
    private int renderMode = 1;
    /**
     * Starts true so the first frame is drawn even in render mode 0.
     */
    public boolean renderRequested = true;
    public boolean renderComplete;
    /**
     * Starts true so the first frame passes the real size to onSurfaceChanged.
     */
    public boolean sizeChanged = true;
    /**
     * Runnables run on this thread one at a time, oldest first, ahead of any drawing; the list is
     * guarded by the lock.
     */
    public final List<Runnable> eventQueue = new ArrayList<Runnable>();

    public GLThread(WeakReference<GLSurfaceView> viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void run() {
        setName("GLThread " + getId());
        ThreadUtils.surfaceThreadId = getId();
        try {
            guardedRun();
        } catch (InterruptedException e) {
            // fall through and exit
        } finally {
            // Runs on return, interrupt or exception, after guardedRun's own finally has released
            // the EGL surface and context.
            GLSurfaceView.getLock().threadExiting(this);
        }
    }

    private void stopEglSurfaceLocked() {
        if (haveEglSurface) {
            haveEglSurface = false;
            eglHelper.destroySurface();
        }
    }

    private void stopEglContextLocked() {
        if (haveEglContext) {
            eglHelper.finish();
            haveEglContext = false;
            // Wakes waiters so they re-check state once the context is gone.
            GLSurfaceView.getLock().notifyAll();
        }
    }

    private void guardedRun() throws InterruptedException {
        final GLThreadLock lock = GLSurfaceView.getLock();
        eglHelper = new EglHelper(viewRef);
        haveEglContext = false;
        haveEglSurface = false;
        try {
            // These locals carry what the locked part decided to the unlocked part of the same
            // pass, including the size copied into w and h under the lock.
            GL10 gl = null;
            boolean createEglContext = false;
            boolean createEglSurface = false;
            boolean createGlInterface = false;
            boolean lostEglContext = false;
            boolean sizeChangedNow = false;
            boolean wantRenderNotification = false;
            boolean doRenderNotification = false;
            int w = 0;
            int h = 0;
            Runnable event = null;

            while (true) {
                synchronized (lock) {
                    while (true) {
                        if (shouldExit)
                            return;
                        // queued events run before anything is drawn
                        if (!eventQueue.isEmpty()) {
                            event = eventQueue.remove(0);
                            break;
                        }
                        // pausing is true only on the pass that applies a pause, so teardown
                        // happens once per pause.
                        boolean pausing = false;
                        if (paused != requestPaused) {
                            pausing = requestPaused;
                            paused = requestPaused;
                            lock.notifyAll();
                        }
                        // After a lost context both surface and context go; readyToDraw then
                        // starts a new context, and onSurfaceCreated runs again.
                        if (lostEglContext) {
                            stopEglSurfaceLocked();
                            stopEglContextLocked();
                            lostEglContext = false;
                        }
                        if (pausing && haveEglSurface)
                            stopEglSurfaceLocked();
                        // The context outlives a pause only if the view preserves it; otherwise
                        // resuming makes a new one and calls onSurfaceCreated again.
                        if (pausing && haveEglContext) {
                            GLSurfaceView view = viewRef.get();
                            boolean preserve = view != null && GLSurfaceView.preserveContextOnPauseOf(view);
                            if (!preserve)
                                stopEglContextLocked();
                        }
                        // When the surface is gone, the EGL surface is released and surfaceIsBad
                        // is cleared, so the next surface gets a fresh try.
                        if (!hasSurface && !waitingForSurface) {
                            if (haveEglSurface)
                                stopEglSurfaceLocked();
                            waitingForSurface = true;
                            surfaceIsBad = false;
                            lock.notifyAll();
                        }
                        if (hasSurface && waitingForSurface) {
                            waitingForSurface = false;
                            lock.notifyAll();
                        }
                        // Set after the frame that followed a size change; delivering it here,
                        // under the lock, lets waiters see renderComplete.
                        if (doRenderNotification) {
                            wantRenderNotification = false;
                            doRenderNotification = false;
                            renderComplete = true;
                            lock.notifyAll();
                        }
                        if (readyToDraw()) {
                            if (!haveEglContext) {
                                eglHelper.start();
                                haveEglContext = true;
                                createEglContext = true;
                                lock.notifyAll();
                            }
                            // A new EGL surface also needs a new GL and an onSurfaceChanged call.
                            if (haveEglContext && !haveEglSurface) {
                                haveEglSurface = true;
                                createEglSurface = true;
                                createGlInterface = true;
                                sizeChangedNow = true;
                            }
                            if (haveEglSurface) {
                                // A resize recreates the window surface: rotating 1080x1920 to
                                // 1920x1080 copies 1920 and 1080 into w and h, and the renderer
                                // gets onSurfaceChanged(gl, 1920, 1080) on this pass.
                                if (sizeChanged) {
                                    sizeChangedNow = true;
                                    w = width;
                                    h = height;
                                    wantRenderNotification = true;
                                    createEglSurface = true;
                                    sizeChanged = false;
                                }
                                // In render mode 0, clearing the request means one request yields
                                // one frame.
                                renderRequested = false;
                                lock.notifyAll();
                                break;
                            }
                        }
                        // Nothing to do, so the thread sleeps until another thread notifies.
                        lock.wait();
                    }
                }

                // Events run outside the lock, so other threads are not blocked meanwhile;
                // continue fetches the next event before any drawing.
                if (event != null) {
                    event.run();
                    event = null;
                    continue;
                }

                if (createEglSurface) {
                    if (eglHelper.createSurface()) {
                        synchronized (lock) {
                            finishedCreatingEglSurface = true;
                            lock.notifyAll();
                        }
                    } else {
                        synchronized (lock) {
                            finishedCreatingEglSurface = true;
                            surfaceIsBad = true;
                            lock.notifyAll();
                        }
                        // On failure surfaceIsBad blocks drawing, and createEglSurface stays true
                        // for the next try.
                        continue;
                    }
                    createEglSurface = false;
                }

                if (createGlInterface) {
                    gl = eglHelper.createGL();
                    createGlInterface = false;
                }

                GLSurfaceView view = viewRef.get();
                // onSurfaceCreated runs once per new context, with the sizes read from the chosen
                // config.
                if (createEglContext) {
                    if (view != null)
                        GLSurfaceView.rendererOf(view).onSurfaceCreated(gl,
                                new EglConfig(eglHelper.egl, eglHelper.eglDisplay, eglHelper.eglConfig));
                    createEglContext = false;
                }
                if (sizeChangedNow) {
                    if (view != null)
                        GLSurfaceView.rendererOf(view).onSurfaceChanged(gl, w, h);
                    sizeChangedNow = false;
                }
                if (view != null)
                    GLSurfaceView.rendererOf(view).onDrawFrame(gl);
                // Drops the strong reference so that, while waiting, the thread holds the view
                // only weakly.
                view = null;

                int swapError = eglHelper.swap();
                // A lost context is rebuilt on the next locked pass, while any other swap error
                // marks the surface bad.
                if (EglHelper.isContextLost(swapError)) {
                    lostEglContext = true;
                } else if (swapError != EGL10.EGL_SUCCESS) {
                    GLErrorLogger.logError("eglSwapBuffers", swapError);
                    synchronized (lock) {
                        surfaceIsBad = true;
                        lock.notifyAll();
                    }
                }
                // The notification itself is delivered in the locked part of the next pass.
                if (wantRenderNotification)
                    doRenderNotification = true;
            }
        } finally {
            // Releases EGL on every way out of the loop, including the return on shouldExit.
            synchronized (lock) {
                stopEglSurfaceLocked();
                stopEglContextLocked();
            }
        }
    }

    /**
     * Whether a frame may be drawn now: not paused, a surface of non-zero size, and a request or
     * continuous mode.
     */
    public boolean readyToDraw() {
        // For example, an unpaused 1920x1080 surface in render mode 0 with no request gives false,
        // and the thread waits.
        return !paused && hasSurface && !surfaceIsBad && width > 0 && height > 0
                && (renderRequested || renderMode == 1);
    }

    public void setRenderMode(int renderMode) {
        // Only modes 0 and 1 exist; anything else, such as 2, throws.
        if (renderMode < 0 || renderMode > 1)
            throw new IllegalArgumentException("renderMode");
        synchronized (GLSurfaceView.getLock()) {
            this.renderMode = renderMode;
            GLSurfaceView.getLock().notifyAll();
        }
    }

    public int getRenderMode() {
        synchronized (GLSurfaceView.getLock()) {
            return renderMode;
        }
    }

    /**
     * Asks the thread to exit and waits until it has, unless called on the thread itself.
     */
    public void requestExit() {
        final GLThreadLock lock = GLSurfaceView.getLock();
        synchronized (lock) {
            shouldExit = true;
            lock.notifyAll();
            // Waits on the lock until exited is true. Called on the render thread itself, it
            // returns at once, since that thread could never reach its exit while waiting. An
            // interrupt is re-flagged, and the wait goes on.
            while (!exited && Thread.currentThread() != this) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
