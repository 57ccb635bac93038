/*
 * Base for objects updated each frame. Each is attached to at most one manager, through which it
 * removes itself, and reset detaches it.
 */
package app.game;

public abstract class GameObject extends PoolableObject {

    public ObjectManager manager;

    public abstract void update(float deltaTimeMs);

    public final void removeSelf() {
        this.manager.removeObject(this);
    }

    @Override
    public void reset() {
        this.manager = null;
    }

    @Override
    protected final void onReturnedToPool() {
        super.onReturnedToPool();
    }

    public void onAttached(GameObject go) {
    }
}
