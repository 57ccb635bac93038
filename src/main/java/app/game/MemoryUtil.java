/*
 * Memory helpers: snapshots of process and system memory, reflective array growth, and reordering
 * within a partly filled Object array. It also allocates a small direct float buffer, with one
 * retry after garbage collection, and formats byte counts.
 */
package app.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Debug;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class MemoryUtil
{
    private static final NumberFormat numberFormat;
    
    static {
        numberFormat = new DecimalFormat("#,###.###");
    }
    
    public static Debug.MemoryInfo getMemoryInfo2() {
        final Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
    
    public static int getPrivateDirtyMemory() {
        final Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // Sum of the other, Dalvik and native private dirty sizes, which Debug.MemoryInfo reports
        // in kilobytes.
        return memoryInfo.otherPrivateDirty + (memoryInfo.dalvikPrivateDirty + memoryInfo.nativePrivateDirty);
    }
    
    public static ActivityManager.MemoryInfo getActivityMemoryInfo(final Activity activity) {
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager)activity.getSystemService("activity")).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
    
    public static Object growArray(final Object array) {
        // Doubles the length, and an empty array grows to length 1. Elements are copied into a new
        // array of the same component type.
        final int newLength = Math.max(Array.getLength(array) * 2, 1);
        final int length = Array.getLength(array);
        Object result;
        if (newLength > length) {
            final Object grown = Array.newInstance(array.getClass().getComponentType(), newLength);
            System.arraycopy(array, 0, grown, 0, length);
            result = grown;
        }
        else {
            result = array;
        }
        return result;
    }
    
    public static Object ensureCapacity(final Object array, final int capacity) {
        // Grows at most once per call, so a length-4 array asked for capacity 10 comes back with
        // length 8; callers needing more must call again.
        return (Array.getLength(array) < capacity) ? growArray(array) : array;
    }
    
    public static void swapToTop(final Object[] array, final Object o, final int top) {
        int index;
        // Searches by identity from top down to index 0, so slots above top are never read.
        for (index = top; index >= 0 && array[index] != o; --index) {}
        if (index < 0) {
            throw new RuntimeException("Object wasn't in list! List size: " + array.length + " top of list: " + top);
        }
        final Object found = array[index];
        // The found element and the one at top trade places; nothing else moves.
        array[index] = array[top];
        array[top] = found;
    }
    
    public static void moveToFront(final Object[] array, final Object o, final int top) {
        int index;
        for (index = top; index >= 0 && array[index] != o; --index) {}
        if (index < 0) {
            throw new RuntimeException("Object wasn't in list! List size: " + array.length + " top of list: " + top);
        }
        final Object found = array[index];
        // Shifts every element below the found index up one slot, so the found object lands at
        // index 0 and the others keep their order.
        while (index > 0) {
            array[index] = array[index - 1];
            --index;
        }
        array[0] = found;
    }
    
    private static ByteBuffer allocateDirectBuffer() {
        ByteBuffer buffer;
        try {
            // Allocates 160 bytes in native byte order, which the float view exposes as 40 floats.
            buffer = ByteBuffer.allocateDirect(160).order(ByteOrder.nativeOrder());
        }
        catch (OutOfMemoryError outOfMemoryError) {
            System.gc();
            System.gc();
            buffer = ByteBuffer.allocateDirect(160).order(ByteOrder.nativeOrder());
        }
        return buffer;
    }
    
    public static FloatBuffer createFloatBuffer() {
        return allocateDirectBuffer().asFloatBuffer();
    }
    
    public static String formatBytes(final long n) {
        // Uses integer division with strict thresholds: 1536 gives "1KB" and exactly 1048576 gives
        // "1024KB".
        return (n > 1048576L) ? ((n / 1048576L) + "MB") : ((n > 1024L) ? ((n / 1024L) + "KB") : (String.valueOf(n) + "B"));
    }
}
