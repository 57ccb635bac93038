/*
 * Pass-throughs for multi-touch reads: the pointer count, and each pointer's id and coordinates by
 * pointer index, where the index runs from 0 to count minus 1.
 */
package dk.lantevik.androidapi5;

import android.view.MotionEvent;

/**
 * MotionEvent pointer calls added in API level 5.
 */
public class MotionEventReader5 {

    public static int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }

    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    public static float getX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
