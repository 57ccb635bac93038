/*
 * Ties a game activity to its GL surface. It keeps the view stub, renderer and view, and registers
 * the display orientation at construction. It routes tasks to the GL thread and switches the
 * system UI between low profile and visible.
 */
package app.game;

import android.view.ViewStub;

import dk.lantevik.androidapi14.SystemUIFlag;
import dk.lantevik.opengl.GLSurfaceViewMaxSize;
import dk.lantevik.resources.DisplayOrientation;
import dk.lantevik.views.GameEventActivity;

public final class FullscreenController {
    public GameSurfaceController glRenderer;
    public GLSurfaceViewMaxSize glView;
    public final GameEventActivity activity;
    public boolean lowProfile;
    public GameResourceLoader pendingTasks;
    public final DisplayOrientation orientation;
    public MasterGui state;
    public final ViewStub stub;

    public FullscreenController(GameEventActivity gameEventActivity, ViewStub viewStub, DisplayOrientation displayOrientation) {
        this.pendingTasks = new GameResourceLoader();
        this.orientation = displayOrientation;
        // The stub is required; the orientation is registered only once this check passes.
        if (viewStub == null) {
            throw new IllegalArgumentException("null stub");
        }
        this.activity = gameEventActivity;
        this.stub = viewStub;
        DisplayMetricsManager.setOrientation(displayOrientation);
    }

    // Runs the task on the GL thread, or queues it until the renderer is available.
    public final void postToGlThread(Runnable runnable) {
        // When lowProfile is set the task goes straight to the renderer's queue. Otherwise it is
        // buffered in pendingTasks, and posting after that loader is disposed throws.
        if (this.lowProfile) {
            this.glRenderer.queueEvent(runnable);
            return;
        }
        GameResourceLoader pendingTaskQueue = this.pendingTasks;
        if (pendingTaskQueue.disposed) {
            throw new IllegalStateException("Too late");
        }
        pendingTaskQueue.pendingCallbacks.add(runnable);
    }

    public final void updateSystemUi() {
        if (this.glRenderer != null) {
            // The paused state puts the system UI into low profile, otherwise it is made visible;
            // nothing happens before a renderer exists.
            if (this.state.paused) {
                SystemUIFlag.setLowProfile(this.glView);
            } else {
                SystemUIFlag.setVisible(this.glView);
            }
        }
    }
}
