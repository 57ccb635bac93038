/*
 * Holds shared timing-trace state: names indexed by timing id, a per-thread ThreadState, two
 * sentinel nodes, and a tail that starts at the tail sentinel.
 */
package app.game;

public final class Tracer
{
    static String[] names;
    public static final boolean enabled;
    private static final ThreadLocal<ThreadState> threadState;
    private static final TimingNode sentinel;
    private static final TimingNode tailSentinel;
    private static TimingNode tail;
    private static boolean started;
    private static int lastTimingId;
    private static int currentTimingId;
    
    static {
        // Fixed when this class loads, taken from DebugLog.traceTimings.
        enabled = DebugLog.traceTimings;
        threadState = new ThreadStateLocal();
        sentinel = new TimingNode(-1, null);
        tailSentinel = new TimingNode(-1, null);
        Tracer.tail = Tracer.tailSentinel;
        Tracer.started = false;
        Tracer.lastTimingId = -1;
        Tracer.currentTimingId = -1;
    }
    
    /**
     * Private constructor, since only the static members are used.
     */
    private Tracer() {
    }
}
