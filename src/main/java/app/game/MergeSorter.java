/*
 * Stable merge sort that moves data back and forth between the caller's array and a reusable
 * scratch array instead of copying back after every merge. sortRange reports which array holds
 * each sorted range. A parent merges its two halves from that array into the other one. sort
 * copies the result back into items only when the full range ends up in scratch. The scratch array
 * grows to items.length and is kept for later calls.
 */
package app.game;

import dk.lantevik.util.XorShiftRandom;

import java.util.Comparator;

public final class MergeSorter<Type> extends Sorter<Type>
{
    XorShiftRandom random = new XorShiftRandom();
    int[] counts = new int[2];
    Object[] buffer = new Object[200];
    
    public MergeSorter()
    {
    }
    
    // Returns true when the sorted range ends up in source, false when it ends up in scratch.
    private boolean sortRange(Object[] source, Object[] scratch, int from, int to, Comparator comparator)
    {
        // A range of one element, or an empty one, counts as already sorted in place.
        boolean inSource = true;

        if (from < to)
        {
            int middle = (from + to) / 2;
            boolean leftInSource = this.sortRange(source, scratch, from, middle, comparator);

            // When the halves sit in different arrays, the half still in source is copied into
            // scratch, so both are merged from scratch.
            if (leftInSource != this.sortRange(source, scratch, middle + 1, to, comparator))
            {
                if (leftInSource)
                {
                    for (int index = from; index <= middle; ++index)
                    {
                        scratch[index] = source[index];
                    }

                    leftInSource = false;
                }
                else
                {
                    for (int index = middle + 1; index <= to; ++index)
                    {
                        scratch[index] = source[index];
                    }
                }
            }

            // Example with three items: range 0..1 ends in scratch and range 2..2 stays in source.
            // Index 2 is copied to scratch, and the merge writes back into source, so sort needs
            // no final copy.
            if (leftInSource)
            {
                merge(source, scratch, from, middle + 1, to, comparator);
                inSource = false;
            }
            else
            {
                merge(scratch, source, from, middle + 1, to, comparator);
                inSource = true;
            }
        }

        return inSource;
    }
    
    private static void merge(Object[] source, Object[] target, int start, int right, int end, Comparator comparator)
    {
        int left = start;
        int out = start;
        int leftEnd = right - 1;

        while (left <= leftEnd && right <= end)
        {
            // Taking the left element on ties keeps equal items in their original order.
            if (comparator.compare(source[left], source[right]) <= 0)
            {
                target[out] = source[left];
                ++out;
                ++left;
            }
            else
            {
                target[out] = source[right];
                ++out;
                ++right;
            }
        }

        while (left <= leftEnd)
        {
            target[out] = source[left];
            ++out;
            ++left;
        }

        while (right <= end)
        {
            target[out] = source[right];
            ++out;
            ++right;
        }
    }
    
    @Override
    public final void sort(Type[] items, int count, Comparator<Type> comparator)
    {
        if (this.buffer.length < items.length)
        {
            this.buffer = new Object[items.length];
        }

        // count must not exceed items.length; a count of 0 or 1 returns true and leaves items
        // untouched.
        if (!this.sortRange(items, this.buffer, 0, count - 1, comparator))
        {
            Object[] sorted = this.buffer;

            for (int index = 0; index < count; ++index)
            {
                items[index] = (Type)sorted[index];
            }
        }
    }
}
