package app.game;

/**
 * Vector stack for storing reusable 2D vectors. Also supports access to vectors by index.<br/><br/>
 *
 * Despite its name the stack does support some queue-functionality, but only that of removing first elements.
 * If the stack runs out of elements, new ones are constructed.
 *
 */
public final class VectorStack {
    /**
     * The array containing all stacked vectors.
     */
    public Point2D[] items;

    /**
     * Index of the first element on the stack.
     */
    int first;

    /**
     * The current height of the stack.
     */
    int watermark;

    /**
     * Constructor.
     *
     * @param capacity Initial size of stack.
     */
    public VectorStack(int capacity) {
        // Fills every slot up front so push only overwrites existing vectors and does not allocate
        // until the array must grow.
        items = new Point2D[capacity];
        for (int i = 0 ; i < items.length ; i++) {
            items[i] = new Point2D();
        }
    }

    /**
     * Pushes a vector with the given components onto the stack, growing the array when it is full.
     *
     * @param x
     * @param y
     */
    public final void push(float x, float y) {
        // When full, the array is replaced and only the new slots from oldLength upward get fresh
        // vectors; existing ones are kept.
        if (watermark == items.length) {
            int oldLength = items.length;
            items = (Point2D[]) MemoryUtil.growArray(items);
            for (int i = oldLength ; i < items.length ; i++) {
                items[i] = new Point2D();
            }
        }

        // Important to call set to copy values
        items[watermark++].set(x, y);
    }

    public final int size() {
        // Counts from first, so vectors dropped by removeFirst are excluded.
        return watermark - first;
    }

    /**
     * @return index of the last vector on the stack.
     */
    public final int lastIndex() {
        // Relative to first; gives -1 when the stack is empty.
        return watermark - 1 - first;
    }

    public final Point2D peek() {
        if (first >= watermark) {
            throw new IndexOutOfBoundsException("first=" + first + ", watermark=" + watermark);
        }
        // Returns the pooled object itself; its values change once that slot is popped and pushed
        // again.
        return items[watermark - 1];
    }

    /**
     * Removes the first vector in the stack.
     */
    public final void removeFirst() {
        // Only advances the start index; the slot is not freed until clear, and remainingCapacity
        // does not count it.
        if (first < watermark) {
            first++;
        }
    }

    public final void pop() {
        // Popping an empty stack is a silent no-op, unlike peek, which throws.
        if (first >= watermark) {
            return;
        }

        watermark--;

        // Zeroing popped vectors happens only when DebugFlags2.DEBUG is set.
        if (DebugFlags2.DEBUG) {
            items[watermark].zero();
        }
    }

    /**
     * Takes an absolute array index, not one relative to first, so indexes below first are
     * accepted.
     */
    public final Point2D get(int index) {
        if (index < 0 || index >= watermark) {
            throw new IndexOutOfBoundsException("first=" + first + ", watermark=" + watermark + ", given index=" + index);
        }
        return items[index];
    }

    /**
     * Gets an element from the stack starting with the first element and going to the last.
     *
     * @param index the index of the element to fetch.
     * @return the vector in the specified position.
     *
     * @throws IndexOutOfBoundsException if the index can't be mapped to an array-index.
     */
    public final Point2D getFromFirst(int index) {
        int count = watermark - first;
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("count=" + count + ", given index=" + index);
        }
        // Maps relative to absolute: with first 2, index 0 reads items[2].
        return items[first + index];
    }

    /**
     * Empties the stack.
     */
    public final void clear() {
        if (DebugFlags2.DEBUG) {
            for (int i = 0 ; i < watermark ; i++) {
                items[i].zero();
            }
        }
        // Both counters reset but the vectors stay in place for reuse.
        first = 0;
        watermark = 0;
    }

    /**
     * @return number of elements we can add before the array is replaced with a larger version.
     */
    public final int remainingCapacity() {
        // Measured against watermark only, so slots before first are not counted.
        return items.length - watermark;
    }
}
