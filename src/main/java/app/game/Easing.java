package app.game;

/**
 * Time-scale easing used by TimeSystem.
 */
public final class Easing {
    private static final float DURATION = 500f;

    /**
     * Smoothstep from `from` to `to` over 500 ms; elapsedMs outside 0..500 is clamped.
     */
    public static float ease(float from, float to, float elapsedMs) {
        float t = MathUtil.clampFloat(elapsedMs / DURATION, 0f, 1f);
        // This is smoothstep 3t²-2t³; at 250 ms, t=0.5 gives exactly the midpoint.
        return from + (to - from) * t * t * (3f - 2f * t);
    }
}
