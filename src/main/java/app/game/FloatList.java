/*
 * Float list backed by an array that doubles when it is full.
 */
package app.game;

/**
 * Growable list of primitive floats.
 */
public final class FloatList {
    private float[] items;
    private int size;

    public FloatList(float[] values) {
        // Copies the values, so later changes to the caller's array do not show here.
        items = values.clone();
        size = values.length;
    }

    public final void add(float value) {
        if (size == items.length) {
            // From an empty array the list grows to 4, then doubles: 8, 16 and so on.
            items = java.util.Arrays.copyOf(items, Math.max(4, size * 2));
        }
        items[size++] = value;
    }

    public final float get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("size=" + size + ", index=" + index);
        }
        return items[index];
    }

    public final int size() {
        return size;
    }
}
