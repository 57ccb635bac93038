/*
 * Holds one eagerly created instance with a public, unsynchronized integer count.
 */
package app.game;

public final class SharedCounter {
    private static final SharedCounter INSTANCE;
    public int count;

    static {
        INSTANCE = new SharedCounter();
    }

    public static final SharedCounter getInstance() {
        return SharedCounter.INSTANCE;
    }
}
