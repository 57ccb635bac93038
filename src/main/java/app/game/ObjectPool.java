/*
 * Array-backed pool of reusable instances. Slots from numObjects upward hold free objects: obtain
 * hands out the object at numObjects and advances the count, while release steps it back and
 * stores the returned object there. The pool is prefilled with new instances and doubles in size
 * when all of them are checked out. Each created instance gets a reference to this pool so it can
 * return itself. In debug builds the pool also tracks allocation traces and checkout flags.
 */
package app.game;

import dk.lantevik.gamegraph.PoolEmptyException;

import java.lang.reflect.Array;
import java.util.HashMap;

public class ObjectPool<T> {
    private HashMap<T, Exception> allocationTraces;
    /**
     * Number of objects checked out; the slots below this index are null after obtain.
     */
    public int numObjects;
    public T[] objects;
    public final Class<T> type;

    /**
     * Default capacity is 12 objects.
     */
    public ObjectPool(Class<T> cls) {
        this(cls, 12);
    }

    public ObjectPool(Class<T> cls, int size) {
        this.type = cls;
        this.objects = (T[]) Array.newInstance(cls, size);
        fill(size, 0);
    }

    public final T obtain() {
        if (this.numObjects == this.objects.length) {
            if (DebugFlags2.logPoolExhaustion) {
                new StringBuilder("Object pool of type exhausted! You may want to call the allocation trace methods in this class. Size was: ").append(this.objects.length);
            }
            // All objects are checked out: double the pool and fill the new upper half.
            int newLength = this.objects.length * 2;
            int length = this.objects.length;
            this.objects = (T[]) Array.newInstance(this.type, newLength);
            fill(newLength - length, length);
            if (DebugLog.logPoolGrowth || this.objects.length > 1000) {
                DebugLog.warnValue("GameLog", new PoolEmptyException("Enlarged pool of class " + this.type + " to size: " + this.objects.length));
            }
        }
        if (DebugLog.logPoolActivity) {
            new StringBuilder("allocated new object from pool: ").append(this.type.getName()).append(". currently list length is: ").append(this.objects.length).append(" and numobjects is: ").append(this.numObjects).append(" object checked out was: ").append(this.objects[this.numObjects]);
        }
        // The slot is nulled so the pool holds no reference to an object while it is checked out.
        T obj = this.objects[this.numObjects];
        this.objects[this.numObjects] = null;
        this.numObjects++;
        if (DebugFlags2.DEBUG && obj instanceof PoolableObject) {
            ((PoolableObject) obj).inPool = true;
        }
        if (DeviceInfo.instance.debug && DebugLog.trackAllocations) {
            if (this.allocationTraces == null) {
                this.allocationTraces = new HashMap<>();
            }
            Exception captureTrace = obj instanceof PoolableObject ? ((PoolableObject) obj).captureTrace() : new Exception();
            this.allocationTraces.put(obj, captureTrace);
        }
        return obj;
    }

    public void release(Object obj) {
        if (DebugFlags2.DEBUG && obj instanceof PoolableObject) {
            ((PoolableObject) obj).onReturnedToPool();
        }
        if (DebugFlags2.DEBUG) {
            Assert.assertEquals(this.type, obj.getClass());
        }
        if (DebugFlags2.strictChecks) {
            Assert.assertTrue(this.numObjects > 0);
        }
        // A release with nothing checked out leaves the array unchanged, so numObjects never goes
        // below zero.
        if (this.numObjects > 0) {
            this.numObjects--;
            this.objects[this.numObjects] = (T) obj;
        }
        if (DeviceInfo.instance.debug && DebugLog.trackAllocations) {
            this.allocationTraces.remove(obj);
        }
    }

    public void fill(int count, int start) {
        T[] items = this.objects;
        // Fills slots start through start+count-1 with new instances, linking each pooled type to
        // this pool.
        for (int i = start; i < count + start; i++) {
            try {
                T instance = createInstance();
                items[i] = instance;
                if (instance instanceof PoolableObject) {
                    ((PoolableObject) instance).pool = this;
                }
                if (instance instanceof PoolObject) {
                    ((PoolObject) instance).pool = this;
                }
            } catch (Exception e) {
                // Any creation failure, such as a missing accessible no-argument constructor,
                // becomes an unchecked exception.
                throw new RuntimeException("Unable to instantiate object with class: " + this.type.getName(), e);
            }
        }
    }

    /**
     * Uses the no-argument constructor; subclasses can override this to build instances another
     * way.
     */
    public T createInstance() throws IllegalAccessException, InstantiationException {
        return this.type.newInstance();
    }

    /**
     * True when nothing is checked out, not when the pool has run out of free objects.
     */
    public final boolean isEmpty() {
        return this.numObjects == 0;
    }
}
