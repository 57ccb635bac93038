/*
 * Keeps one ObjectPool per exact class, created on first obtain with the registry's pool size,
 * which defaults to 10.
 */
package app.game;

import java.util.HashMap;

public final class ObjectPoolRegistry {
    private final HashMap<Class<?>, ObjectPool<?>> pools;
    private final int poolSize;

    public ObjectPoolRegistry() {
        this.pools = new HashMap<>();
        this.poolSize = 10;
    }

    public ObjectPoolRegistry(int poolSize) {
        this.pools = new HashMap<>();
        this.poolSize = poolSize;
    }

    public final <T> T obtain(Class<T> cls) {
        ObjectPool objectPool = this.pools.get(cls);
        if (objectPool == null) {
            objectPool = new ObjectPool(cls, this.poolSize);
            this.pools.put(cls, objectPool);
        }
        Object obtained = objectPool.obtain();
        // In debug builds, obtaining a DisplayNode from here throws an exception.
        if (!(DebugFlags2.DEBUG && (obtained instanceof DisplayNode))) {
            return (T) obtained;
        }
        throw new IllegalStateException("Ole du skal traekke DrawableObjects fra GLRegistry.drawableFactory, istedet for fra GenericPool");
    }

    public final void release(Object obj) {
        Class cls = obj.getClass();
        // The pool is looked up by the object's runtime class, so an obtain of that exact class
        // must already have created it.
        ObjectPool objectPool = this.pools.get(cls);
        objectPool.release(obj);
        if (DebugLog.logPoolActivity) {
            new StringBuilder("Returned object of type: ").append(cls.getName()).append(" to pool. currently list length is: ").append(objectPool.objects.length).append(" and numobjects is: ").append(objectPool.numObjects).append(" object returned was: ").append(obj.toString());
        }
    }
}
