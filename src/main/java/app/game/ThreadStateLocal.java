/*
 * Gives each thread its own ThreadState, created on that thread's first get.
 */
package app.game;

final class ThreadStateLocal extends ThreadLocal
{
    @Override
    protected final Object initialValue() {
        return new ThreadState();
    }
}
