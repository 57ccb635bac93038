/*
 * Buffers Android touch input in parallel arrays, one entry per pointer sample, up to 100 entries.
 * addEvent records events as they arrive. Each update calls the subclass's process to consume the
 * entries and then sets count back to zero. addEvent and reset2 are synchronized on the buffer, so
 * no event is recorded while process runs.
 */
package app.game;

import android.os.Build;
import android.view.MotionEvent;

import dk.lantevik.androidapi5.MotionEventReader5;
import dk.lantevik.androidapi8.MotionEventReader8;

public abstract class TouchBuffer extends GameObject {
    private final int capacity = 100;
    
    public int viewWidth;
    public int viewHeight;
    public final float[] xs = new float[capacity];
    public final float[] ys = new float[capacity];
    public final int[] actions = new int[capacity];
    public final int[] rawActions = new int[capacity];
    public final int[] pointerIds = new int[capacity];
    public final long times[] = new long[capacity];
    /**
     * Number of valid entries; only indices below it hold data.
     */
    public int count;

    public final synchronized void addEvent(MotionEvent me, int vw, int vh) {
        // When the buffer is full and an up event arrives, the last entry is discarded first; if
        // that entry was a down, the method stops there.
        if (count == capacity && me.getAction() == MotionEvent.ACTION_UP) {
            count--;
            if (actions[count] == MotionEvent.ACTION_DOWN) {
                return;
            }
        }
        // pc is the pointer count, or 0 before Froyo, where a single point is recorded.
        int pc = SdkVersion.sdkVersion >= Build.VERSION_CODES.FROYO ? MotionEventReader5.getPointerCount(me) : 0;
        // The event is rejected unless count + pc stays below 100; for example, 98 entries with 2
        // pointers are refused.
        if (count + pc >= capacity) {
            return;
        }

        viewWidth = vw;
        viewHeight = vh;

        long eventTime = me.getEventTime();

        if (SdkVersion.sdkVersion >= Build.VERSION_CODES.FROYO) {

            int rawAction = me.getAction();
            int action = MotionEventReader8.getActionMasked(me);
            // Secondary pointer downs and ups are stored as plain downs and ups, while rawActions
            // keeps the original action.
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                action = MotionEvent.ACTION_DOWN;
            }
            if (action == MotionEvent.ACTION_POINTER_UP) {
                action = MotionEvent.ACTION_UP;
            }

            // A down or up records only the pointer that changed; any other action, such as a
            // move, records every pointer.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                int pi = MotionEventReader8.getActionIndex(me);
                addPoint(MotionEventReader5.getX(me, pi), MotionEventReader5.getY(me, pi), action, rawAction, MotionEventReader5.getPointerId(me, pi), eventTime);
            } else {
                for (int i = 0; i < pc; i++) {
                    addPoint(MotionEventReader5.getX(me, i), MotionEventReader5.getY(me, i), action, rawAction, MotionEventReader5.getPointerId(me, i), eventTime);
                }
            }
        } else {
            addPoint(me.getX(), me.getY(), me.getAction(), me.getAction(), 0, eventTime);
        }
    }

    private void addPoint(float x, float y, int action, int rawAction, int pi, long eventTime) {
        actions[count] = action;
        rawActions[count] = rawAction;
        xs[count] = x;
        // Y is flipped to a bottom-up origin unless y points down (settings.yAxisDown).
        ys[count] = !Engine.settings.yAxisDown ? viewHeight - y : y;
        times[count] = eventTime;
        pointerIds[count] = pi;
        count++;
    }

    @Override
    public final void update(float dt) {
        reset2();
    }

    /**
     * process runs before count is cleared, so it sees every entry recorded since the last update.
     */
    public final synchronized void reset2() {
        process();
        count = 0;
    }

    public abstract void process();
}
