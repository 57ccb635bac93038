/*
 * Reads a MotionEvent's action without its pointer index bits, and the index of the pointer that
 * action concerns.
 */
package dk.lantevik.androidapi8;

import android.view.MotionEvent;

/**
 * MotionEvent calls added in API level 8.
 */
public class MotionEventReader8 {

    public static int getActionIndex(MotionEvent event) {
        return event.getActionIndex();
    }

    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
