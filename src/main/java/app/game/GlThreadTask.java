package app.game;

/**
 * Queued on the GL thread at start-up; runs the delayed start-up task there.
 */
public final class GlThreadTask implements Runnable {
    final FullscreenController controller;
    private final DelayedTask task;

    public GlThreadTask(FullscreenController controller, DelayedTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void run() {
        // The task runs on whatever thread runs this one, which is the GL thread.
        task.run();
    }
}
