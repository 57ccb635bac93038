/*
 * Drives one frame per tick on the surface thread. It processes pending events, measures elapsed
 * time and smooths it against spikes with a five-entry ring buffer. It then releases the sprites
 * queued on the engine camera's batch back to their pool, and updates the screen stack with the
 * smoothed time. A lock-guarded running flag is set for the length of the tick and cleared with
 * notifyAll, so other threads can wait for a frame to finish.
 */
package app.game;

import android.os.SystemClock;

import dk.lantevik.views.GameEventActivity;

public final class FrameTimer {
    private float averageFrameTime;
    private boolean running;
    /**
     * Ring buffer of the last five capped frame times; averageFrameTime holds their sum, not their
     * mean.
     */
    private final float[] frameTimes;
    private int frameIndex;
    private long lastTime;
    private final Object lock;
    public final ScreenStack updater;

    public FrameTimer(ScreenStack screenStack) {
        this.frameTimes = new float[5];
        this.frameIndex = 0;
        this.lastTime = SystemClock.uptimeMillis();
        this.lock = new Object();
        this.updater = screenStack;
        this.averageFrameTime = 0.0f;
        // Each entry is seeded with 16.666 ms, about 60 fps, so the starting sum is 83.33.
        for (int i = 0; i < this.frameTimes.length; i++) {
            this.frameTimes[i] = 16.666f;
            this.averageFrameTime += this.frameTimes[i];
        }
    }

    public final void tick() {
        if (DebugFlags2.DEBUG) {
            ThreadUtils.checkSurfaceThread();
        }
        synchronized (this.lock) {
            this.running = true;
        }
        if (this.updater != null) {
            FrameRateCounter.recordFrame();
            this.updater.processEvents();
            long uptimeMillis = SystemClock.uptimeMillis();
            // Raw elapsed time is clamped to the range 1..100 ms.
            float elapsed = (float) MathUtil.clampLong(uptimeMillis - this.lastTime, 1, 100);
            this.lastTime = uptimeMillis;
            // Smooth the frame time against spikes using the recent frame times.
            float min = Math.min((2.0f * this.averageFrameTime) / ((float) this.frameTimes.length), elapsed);
            this.averageFrameTime += min - this.frameTimes[this.frameIndex];
            this.frameTimes[this.frameIndex] = min;
            this.frameIndex = (this.frameIndex + 1) % this.frameTimes.length;
            // The update time is the raw time with the capped sample swapped for the new mean. For
            // the 80 ms spike the sum becomes 100, so the result is 80 + 20 - 33.33 = 66.67. For a
            // sample of 16 ms, which is under the cap, the result is simply the new mean, 16.53.
            float frameTime = elapsed + this.averageFrameTime / ((float) this.frameTimes.length) - min;
            Camera renderBuffer = Engine.camera;
            renderBuffer.batch.commit();
            ObjectArray queued = renderBuffer.batch.objects;
            int count = queued.size;
            Object[] items = queued.items;
            SpritePool output = renderBuffer.spritePool;
            // Walks the queued sprite entries from the end, releasing each to the camera's sprite
            // pool and popping it, so the batch is empty for the next frame.
            for (int i = count - 1; i >= 0; i--) {
                output.release((SpriteEntry) items[i]);
                queued.pop();
            }
            renderBuffer.layer = Engine.camera.layer;
            if (DebugFlags2.DEBUG) {
                DrawableFactory pools = Engine.drawableFactory;
                boolean allEmpty = pools.bitmapPool.isEmpty() && pools.circlePool.isEmpty() && pools.numberPool.isEmpty()
                        && pools.linePool.isEmpty() && pools.gridPool.isEmpty() && pools.textPool.isEmpty();
                if (!allEmpty) {
                    DebugLog.warn("GameLog", "bitmapPool: " + pools.bitmapPool.numObjects);
                    DebugLog.warn("GameLog", "circlePool: " + pools.circlePool.numObjects);
                    DebugLog.warn("GameLog", "numberPool: " + pools.numberPool.numObjects);
                    DebugLog.warn("GameLog", "linesPool: " + pools.linePool.numObjects);
                    DebugLog.warn("GameLog", "gridPool: " + pools.gridPool.numObjects);
                    DebugLog.warn("GameLog", "stringPool: " + pools.textPool.numObjects);
                }
                if (!allEmpty) {
                    GameEventActivity activity = Engine.activity;
                    new StringBuilder("Drawable-pool should be unused, it is not: ").append(Engine.drawableFactory.toString());
                }
            }
            // The update runs after event processing and sprite release, and receives the smoothed
            // time.
            this.updater.update(frameTime);
        }
        // The flag is cleared inside the lock and followed by notifyAll, so waiting threads wake
        // once the tick is done; this also happens when there is no updater.
        synchronized (this.lock) {
            this.running = false;
            this.lock.notifyAll();
        }
    }
}
