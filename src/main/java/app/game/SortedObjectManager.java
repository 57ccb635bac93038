/*
 * Object manager that keeps its live list ordered by LayerComparator. Any addition sets a flag,
 * and the next commit merges the pending objects and then sorts the whole live list once.
 */
package app.game;

import java.util.Arrays;

public class SortedObjectManager extends ObjectManager {
    private static LayerComparator layerComparator;
    private boolean sortNeeded;

    static {
        layerComparator = new LayerComparator();
    }

    public SortedObjectManager() {
        this.sortNeeded = false;
        init();
    }

    public SortedObjectManager(int objectCapacity, int addedCapacity, int recycleCapacity, int removeCapacity) {
        super(objectCapacity, addedCapacity, recycleCapacity, removeCapacity);
        this.sortNeeded = false;
        init();
    }

    private void init() {
        this.sortNeeded = false;
        // Both lists share the static comparator; added objects are sorted only after commit has
        // merged them.
        this.objects.setComparator(layerComparator);
        this.added.setComparator(layerComparator);
    }

    // Re-sorts the live objects by layer after new objects were added.
    @Override
    public final void commit() {
        super.commit();
        if (this.sortNeeded) {
            ObjectArray objectArray = this.objects;
            if (objectArray.size > 0) {
                // The comparator is set in init, so this branch normally runs; natural ordering is
                // the fallback.
                if (objectArray.comparator != null) {
                    objectArray.sorter.sort(objectArray.items, objectArray.size, objectArray.comparator);
                } else {
                    Arrays.sort(objectArray.items, 0, objectArray.size);
                }
                objectArray.unsorted = false;
            }
            this.sortNeeded = false;
        }
    }

    @Override
    public void addObject(GameObject go) {
        super.addObject(go);
        // The flag is set after the base add succeeds; only additions trigger a re-sort.
        this.sortNeeded = true;
    }
}
