package app.game;

/**
 * An object that knows its pool and can return itself to it. release() does not reset the object.
 */
public class PoolObject {
    public ObjectPool pool;

    public PoolObject() {
    }

    public PoolObject(ObjectPool pool) {
        this.pool = pool;
    }

    /** Returns this to its pool, if it has one. */
    public void release() {
        // Without a pool the call does nothing. In both cases the fields are left as they are.
        if (pool != null) {
            pool.release(this);
        }
    }
}
