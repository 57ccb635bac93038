/*
 * Pooled tween that interpolates one float between a start and an end value and passes each result
 * to its listener.
 */
package app.game;

import dk.lantevik.gameplatform.systems.TimeSystem;

/**
 * Describes a generic tween.
 */
public class FloatTween extends Tween {

    public FloatListener listener;
    /**
     * Holds the latest value computed by apply.
     */
    float from;
    /**
     * Start value; setRange stores its first argument here.
     */
    float to;
    /**
     * End value; setRange stores its second argument here, and reset restores the default of 1.
     */
    float target = 1f;


    public static FloatTween create(TimeSystem timeSystem) {
        final FloatTween tween = Engine.objectPools.obtain(FloatTween.class);
        tween.timeSystem = timeSystem;
        return tween;
    }

    public static FloatTween createWithDuration(float duration, TimeSystem timeSystem) {
        final FloatTween tween = Engine.objectPools.obtain(FloatTween.class);
        tween.timeSystem = timeSystem;
        tween.setDuration(duration);
        return tween;
    }

    public final FloatTween setRange(float from, float to) {
        this.to = from;
        this.target = to;
        return this;
    }

    /**
     * Computes to + (target - to) * f, so after setRange(2, 6) a fraction of 0.25 gives 3. With
     * the reset defaults, the value equals f.
     */
    @Override
    protected void apply(float f) {
        from = target - to;
        from = (from * f) + to;
        if (this.listener != null) {
            this.listener.onFloatChanged(this, from);
        }
    }

    @Override
    public void reset() {
        super.reset();
        from = 0;
        to = 0;
        target = 1f;
        listener = null;
    }

}
