package app.game;

/**
 * The monitor shared by every GL render thread and its view; the GLThread flags are changed only
 * while holding it.
 */
public final class GLThreadLock {

    /**
     * The marker argument is not kept.
     */
    public GLThreadLock(Marker2 marker) {
    }

    /**
     * Called by an exiting thread: wakes the threads waiting on this lock.
     */
    public synchronized void threadExiting(GLThread thread) {
        // Set while holding this monitor, so threads woken by notifyAll see the flag when they
        // check it again.
        thread.exited = true;
        notifyAll();
    }
}
