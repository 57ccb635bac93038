/*
 * Base for pooled objects: recycle resets the object's state and returns it to the pool that
 * created it. In debug builds it records allocation traces and checks that only objects marked as
 * checked out are returned.
 */
package app.game;

public abstract class PoolableObject {
    Exception allocTrace;
    boolean inPool;
    public ObjectPool<?> pool;

    public abstract void reset();

    public PoolableObject() {
        if (DebugLog.trackAllocations && DeviceInfo.instance.debug) {
            captureTrace();
        }
    }

    protected void onReturnedToPool() {
        Assert.assertTrue(this.inPool, "unused object returned to pool");
        this.inPool = false;
    }

    final Exception captureTrace() {
        if (DebugLog.trackAllocations && DeviceInfo.instance.debug) {
            this.allocTrace = new Exception();
        }
        return this.allocTrace;
    }

    public final void recycle() {
        reset();
        // Objects created outside a pool have no pool, so they are only reset.
        if (this.pool != null) {
            this.pool.release(this);
            if (DebugLog.trackAllocations && DeviceInfo.instance.debug) {
                this.allocTrace = null;
            }
        }
    }
}
