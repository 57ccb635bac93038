/*
 * Collision handler that ignores every collision; it holds no state, so one static instance serves
 * all callers.
 */
package app.game;

public final class NoOpCollisionHandler implements CollisionHandler
{
    public static final NoOpCollisionHandler INSTANCE;

    private NoOpCollisionHandler() {
        super();
    }

    @Override
    public final void onCollide(final Ball a, final Ball b) {
    }

    static {
        INSTANCE = new NoOpCollisionHandler();
    }
}
