/*
 * Pools touch controllers: five are created up front on a free stack, and the ones in use sit in a
 * map keyed by integer. releaseAll releases each in-use controller's touch, pushes it back onto
 * the free stack and empties the map, then clears stuck touches for all controllers.
 */
package app.game;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Stack;

public final class TouchProcessorPool {
    public final Stack<TouchController> freeProcessors = new Stack<TouchController>();
    public final HashMap<Integer, TouchController> inUseProcessors = Maps.newHashMap();

    public TouchProcessorPool(GameContext game2, ObjectPoolRegistry pool) {
        for (int i = 0; i < 5; i++) {
            TouchController tp = new TouchController(game2);
            freeProcessors.push(tp);
        }
    }

    public final void releaseAll() {
        if (inUseProcessors == null || freeProcessors == null) {
            throw new IllegalStateException("Null inUseProc=" + inUseProcessors + ", freeProcessors=" + freeProcessors);
        }
        for (TouchController tp: inUseProcessors.values()) {
            try {
                tp.releaseTouch();
                freeProcessors.push(tp);
            } catch (NullPointerException e) {
                throw new IllegalStateException("Null tp=" + tp + ", freeProcessors" + freeProcessors, e);
            }
        }
        // The map is cleared after the loop rather than during it, since removing entries while
        // iterating its values would throw ConcurrentModificationException.
        inUseProcessors.clear();
        try {
            // Runs after every controller has been returned, as a global cleanup; a
            // NullPointerException here is rethrown with context.
            TouchController.clearStuckTouches();
        } catch (NullPointerException e) {
            throw new IllegalStateException("Null something in clearAll", e);
        }
    }
}
