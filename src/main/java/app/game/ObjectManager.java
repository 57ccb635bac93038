/*
 * Manages a set of game objects with deferred changes. Additions and recycles are queued in side
 * lists and applied by commit. Update runs commit before iterating, so the live list is never
 * changed during traversal. Being a GameObject itself, a manager can be nested inside another.
 * Objects attach by having their manager field set, and leave through removeObject, which recycles
 * them at the next commit.
 */
package app.game;

public class ObjectManager extends GameObject {
    /**
     * True while update iterates the live list; commit throws if it is called then.
     */
    private boolean traversing;
    public ObjectArray<GameObject> objects;
    ObjectArray<GameObject> added;
    private ObjectArray<GameObject> toRecycle;
    private ObjectArray<GameObject> toRemove;

    public ObjectManager() {
        this.traversing = false;
        initLists();
    }

    public final void initLists() {
        this.objects = new ObjectArray<>(8, false, GameObject.class);
        this.added = new ObjectArray<>(4, false, GameObject.class);
        this.toRecycle = new ObjectArray<>(4, false, GameObject.class);
        this.toRemove = new ObjectArray<>(4, false, GameObject.class);
    }

    public ObjectManager(int objectCapacity, int addedCapacity, int recycleCapacity, int removeCapacity) {
        this.traversing = false;
        this.objects = new ObjectArray<>(objectCapacity, false, GameObject.class);
        this.added = new ObjectArray<>(addedCapacity, false, GameObject.class);
        this.toRecycle = new ObjectArray<>(recycleCapacity, false, GameObject.class);
        this.toRemove = new ObjectArray<>(removeCapacity, false, GameObject.class);
    }

    // Applies pending additions, recycles and removals to the live object list.
    public void commit() {
        if (this.traversing) {
            throw new IllegalStateException("commit not allowed during traversal");
        }
        // Added objects join the live list before recycles run, so an object added and removed in
        // the same frame is appended, then removed and recycled.
        this.objects.addAll(this.added);
        this.added.clear();
        int count = this.toRecycle.size;
        if (count > 0) {
            Object[] recycleItems = this.toRecycle.items;
            for (int i = 0; i < count; i++) {
                GameObject gameObject = (GameObject) recycleItems[i];
                this.objects.remove(gameObject);
                // Each object is removed from the live list and then recycled, which resets it and
                // returns it to its pool.
                gameObject.recycle();
            }
            this.toRecycle.clear();
        }
        count = this.toRemove.size;
        if (count > 0) {
            Object[] removeItems = this.toRemove.items;
            for (int i = 0; i < count; i++) {
                this.objects.remove((GameObject) removeItems[i]);
            }
            this.toRemove.clear();
        }
    }

    @Override
    public void update(float deltaTimeMs) {
        commit();
        // Objects added or removed by an update call take effect only at the next commit, not
        // during this loop.
        int count = this.objects.size;
        if (count > 0) {
            this.traversing = true;
            Object[] items = this.objects.items;
            for (int i = 0; i < count; i++) {
                ((GameObject) items[i]).update(deltaTimeMs);
            }
            this.traversing = false;
        }
    }

    /**
     * Counts pending additions as well as live objects; objects queued for recycling are still
     * included.
     */
    public final int size() {
        return this.objects.size + this.added.size;
    }

    public final GameObject getFirstLayerObject(int index) {
        return this.objects.get(index);
    }

    /**
     * Indexes live objects first, then pending ones: with 3 live and 2 added, index 4 returns
     * added item 1.
     */
    public final GameObject getObjectAt(int index) {
        if (index >= this.objects.size) {
            return this.added.get(index - this.objects.size);
        }
        return this.objects.get(index);
    }

    public void addObject(GameObject obj) {
        this.added.add(obj);
        if (obj.manager != null) {
            throw new IllegalStateException("Object was already attached to an objectmanager: " + obj.getClass() + ", " + obj, obj.allocTrace);
        }
        // Ownership is set here and cleared by GameObject.reset when the object is recycled.
        obj.manager = this;
        obj.onAttached(this);
    }

    public void removeObject(GameObject obj) {
        // Duplicates are ignored, so removing an object twice before a commit recycles it only
        // once.
        if (this.toRecycle.indexOf(obj) == -1) {
            this.toRecycle.add(obj);
        }
    }

    /**
     * Queues every pending and live object for recycling at the next commit, dropping whatever was
     * queued before.
     */
    public final void clearLists() {
        this.toRecycle.clear();
        this.toRecycle.addAll(this.added);
        this.toRecycle.addAll(this.objects);
    }

    public final <T> T findObject(Class<T> cls) {
        T found = findInList(cls, this.objects);
        if (found == null) {
            return findInList(cls, this.added);
        }
        return found;
    }

    private static <T> T findInList(Class<T> cls, ObjectArray<GameObject> objectArray) {
        int count = objectArray.size;
        for (int i = 0; i < count; i++) {
            GameObject gameObject = objectArray.get(i);
            // Matches the exact class only, so subclasses of cls are not found; live objects are
            // searched before pending ones.
            if (gameObject.getClass() == cls) {
                return cls.cast(gameObject);
            }
        }
        return null;
    }

    @Override
    public void reset() {
        // Detaches this manager, applies pending changes, then recycles and clears all remaining
        // children.
        super.reset();
        commit();
        int count = this.objects.size;
        for (int i = 0; i < count; i++) {
            this.objects.get(i).recycle();
        }
        this.objects.clear();
    }
}
