/*
 * Wraps a runnable for the GL thread's event queue; when run, it forwards the wrapped task to the
 * owning controller's ScreenStack via postEvent.
 */
package app.game;

final class RendererTask implements Runnable {
    final GameSurfaceController owner;
    final Runnable task;

    RendererTask(final GameSurfaceController owner, final Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        owner.context.postEvent(task);
    }
}
