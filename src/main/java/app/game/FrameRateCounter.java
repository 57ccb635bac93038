/*
 * Static frame timer: recordFrame is called once per frame and measures the gap since the previous
 * call. That gap feeds a lifetime average, a windowed fps and a slowest-frame value. reset clears
 * the average, the window and the slowest frame, but keeps lastFps and windowStart. All state is
 * static and unsynchronized.
 */
package app.game;

import android.os.SystemClock;

// Tracks frame durations; the per-window fps is refreshed after more than a second of frames.
public final class FrameRateCounter
{
    private static long totalFrameMs;
    private static long windowStart;
    private static int frameCount;
    private static int windowMs;
    private static int windowFrames;
    private static int maxFrameMs;
    private static int lastFps;
    private static long lastFrameTime;
    
    static {
        FrameRateCounter.lastFrameTime = SystemClock.uptimeMillis();
        FrameRateCounter.totalFrameMs = 0L;
        FrameRateCounter.frameCount = 0;
        FrameRateCounter.windowMs = 0;
        FrameRateCounter.windowFrames = 0;
        FrameRateCounter.maxFrameMs = 0;
        FrameRateCounter.lastFps = 0;
    }
    
    public static void recordFrame() {
        final long uptimeMillis = SystemClock.uptimeMillis();
        final int elapsed = (int)(uptimeMillis - FrameRateCounter.lastFrameTime);
        // Gaps of zero, or of a second or more (such as after a pause), are ignored. lastFrameTime
        // still advances, so the next frame is measured from now.
        if (elapsed > 0 && elapsed < 1000) {
            // maxFrameMs restarts every two seconds, so it reports the slowest frame of the
            // current period.
            if (uptimeMillis - FrameRateCounter.windowStart > 2000L) {
                FrameRateCounter.maxFrameMs = 0;
                FrameRateCounter.windowStart = uptimeMillis;
            }
            if (FrameRateCounter.windowMs > 1000L) {
                // Computed before the current frame is added: 61 frames over 1016 ms gives
                // 61*1000/1016 = 60.
                FrameRateCounter.lastFps = FrameRateCounter.windowFrames * 1000 / FrameRateCounter.windowMs;
                FrameRateCounter.windowFrames = (FrameRateCounter.windowMs = 0);
            }
            FrameRateCounter.totalFrameMs += elapsed;
            ++FrameRateCounter.frameCount;
            FrameRateCounter.maxFrameMs = Math.max(FrameRateCounter.maxFrameMs, elapsed);
            FrameRateCounter.windowMs += elapsed;
            ++FrameRateCounter.windowFrames;
        }
        FrameRateCounter.lastFrameTime = uptimeMillis;
    }
    
    public static void reset() {
        FrameRateCounter.totalFrameMs = 0L;
        FrameRateCounter.frameCount = 0;
        FrameRateCounter.windowMs = 0;
        FrameRateCounter.windowFrames = 0;
        FrameRateCounter.lastFrameTime = SystemClock.uptimeMillis();
        FrameRateCounter.maxFrameMs = 0;
    }
    
    public static int getLastFps() {
        return FrameRateCounter.lastFps;
    }
    
    public static int getAverageFps() {
        // For example, 120 frames over 2000 ms gives 60. The result is -1 until a frame has been
        // counted.
        return (FrameRateCounter.totalFrameMs > 0L) ? ((int)(FrameRateCounter.frameCount * 1000 / FrameRateCounter.totalFrameMs)) : -1;
    }
}
