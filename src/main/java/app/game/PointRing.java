package app.game;

/**
 * Fixed-capacity ring of reusable points. Points keep absolute indices: baseIndex is the oldest
 * held point and absoluteWatermarkIndex is one past the newest, so removing the oldest keeps the
 * indices of the others. It never grows; adding to a full ring throws.
 */
public final class PointRing {
    private final Point2D[] items;
    public int baseIndex;
    public int absoluteWatermarkIndex;

    /**
     * All points are made up front, and add only overwrites them, so the ring allocates nothing
     * after construction.
     */
    public PointRing(int capacity) {
        items = new Point2D[capacity];
        for (int i = 0; i < capacity; i++) {
            items[i] = new Point2D();
        }
    }

    /**
     * Point at an absolute index. Like VectorStack.get, indexes below baseIndex are accepted while
     * their slot has not been reused.
     */
    public final Point2D get(int index) {
        // Accepts indices from the watermark minus capacity up to the watermark minus 1, even
        // below baseIndex. With capacity 4 and watermark 10, indices 6 to 9 pass.
        if (index < 0 || index < absoluteWatermarkIndex - items.length || index >= absoluteWatermarkIndex) {
            throw new IndexOutOfBoundsException("base=" + baseIndex + ", watermark=" + absoluteWatermarkIndex + ", index=" + index);
        }
        // The index is non-negative here, so % always gives a valid slot.
        return items[index % items.length];
    }

    /** Point at an index relative to the oldest held one. */
    public final Point2D slot(int index) {
        // There is no range check; callers must keep index below size().
        return items[(baseIndex + index) % items.length];
    }

    public final void add(float x, float y) {
        if (freeSlots() == 0) {
            throw new IllegalStateException("Capacity exceeded");
        }
        // The Point2D in the slot is overwritten, so a point got earlier from a reused slot
        // changes too.
        items[absoluteWatermarkIndex++ % items.length].set(x, y);
    }

    /** Drops the oldest point. */
    public final void removeLast() {
        // Does nothing on an empty ring.
        if (baseIndex < absoluteWatermarkIndex) {
            baseIndex++;
        }
    }

    /** The newest point. */
    public final Point2D last() {
        return get(absoluteWatermarkIndex - 1);
    }

    /** Empties the ring; indices go on from where they were. */
    public final void clear() {
        // Indices keep rising, so get still reaches old points until their slots are reused.
        baseIndex = absoluteWatermarkIndex;
    }

    /** Empties the ring and starts the indices at 0. */
    public final void reset() {
        baseIndex = 0;
        absoluteWatermarkIndex = 0;
    }

    public final int size() {
        return absoluteWatermarkIndex - baseIndex;
    }

    public final int count() {
        return size();
    }

    public final int freeSlots() {
        return items.length - size();
    }
}
