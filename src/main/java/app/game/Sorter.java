package app.game;

import java.util.Comparator;

/**
 * Base class for classes that sort arrays. See {@link MergeSorter} for an implementation.
 */
public abstract class Sorter<T> {

    /**
     * Sorts only the first size entries, in place.
     */
    public abstract void sort(T[] objects, int size, Comparator<T> comparator);

}
