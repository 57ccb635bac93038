package app.game;

import java.lang.reflect.Array;
import java.nio.BufferOverflowException;
import java.util.Comparator;

/**
 * A resizable, concrete array implementation similar to the Java ArrayList.
 */
public final class ObjectArray<T> {

    /**
     * Public for direct loops over the first size slots. Slots removed by remove, pop or clear are
     * set to null.
     */
    public T[] items;
    private final boolean ordered;
    public int size;
    public boolean unsorted;
    public Comparator<T> comparator;
    public Sorter<T> sorter;

    /**
     * Creates an array with the given capacity. When ordered is false, removing an item moves the last item into its
     * place.
     */
    public ObjectArray(int capacity, boolean ordered, Class<T> arrayType) {
        this.ordered = ordered;
        // Array.newInstance creates an array of the runtime type arrayType, so the cast holds.
        items = (T[]) Array.newInstance(arrayType, capacity);
        this.size = 0;
        unsorted = false;
        sorter = new MergeSorter<T>();
    }

    /**
     * Creates an array with the given capacity and comparator.
     */
    public ObjectArray(int capacity, boolean ordered, Class<T> arrayType, Comparator<T> comparator) {
        this.ordered = ordered;
        items = (T[]) Array.newInstance(arrayType, capacity);
        this.size = 0;
        this.comparator = comparator;
        unsorted = false;
        sorter = new MergeSorter<T>();
    }

    public final T add(T value) {
        // Grows when full and logs a warning that includes value's class.
        if (size >= items.length) {
            items = (T[]) MemoryUtil.growArray(items);
            if (DebugLog.enabled) {
                DebugLog.warnWithThrowable("FourPixels", "Enlarged array of class " + getClass().getSimpleName()
                        + " to size: " + items.length + ", due when adding object of class "
                        + value.getClass().getSimpleName(), new BufferOverflowException());
            }
        }
        items[size] = value;
        // Adding always clears the unsorted flag.
        unsorted = false;
        size++;

        return value;
    }

    /** Adds all the items of the given array to this one. */
    public final void addAll(ObjectArray<T> array) {
        // size is read once, so adding an array to itself copies only its original items.
        int otherSize = array.size;
        T[] otherItems = array.items;
        for (int i = 0; i < otherSize; i++) {
            add(otherItems[i]);
        }
    }

    /**
     * Removes the specified object. Order is kept for ordered or unsorted arrays. Returns true if the object was
     * present or false if not. Runs in linear time.
     */
    public final boolean remove(T value) {

        // Matches by identity, not equals.
        int index = indexOf(value);
        if (index != -1) {
            if (index < size) {
                // Ordered or unsorted arrays shift the later items left. Otherwise the last item
                // fills the gap, so removing b from [a,b,c,d] gives [a,d,c].
                if (ordered || unsorted) {
                    for (; index < size; index++) {
                        if ((index + 1) < items.length && (index + 1) < size) {
                            items[index] = items[index + 1];
                        } else {
                            items[index] = null;
                        }
                    }
                } else {
                    items[index] = items[size - 1];
                    items[size - 1] = null;
                    unsorted = false;
                }
                size -= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    public final T pop() {
        // Returns null when empty, which looks the same as popping a stored null.
        if (size > 0) {
            T object = items[size - 1];
            items[size - 1] = null;
            size -= 1;
            return object;
        }
        return null;
    }

    public final void clear() {
        // Only slots below size are cleared.
        for (int i = 0; i < size; i++) {
            items[i] = null;
        }
        size = 0;
        unsorted = false;
    }

    public final T get(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index < size && index >= 0) {
            return items[index];
        }
        return null;
    }

    /** Returns the first index of the specified value. Runs in linear time. */
    public int indexOf(T value) {
        int size = this.size;
        T[] items = this.items;
        for (int i = 0; i < size; i++) {
            // Identity comparison.
            if (items[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does not sort. It only stores the comparator and clears unsorted.
     */
    public final void setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
        unsorted = false;
    }
}
