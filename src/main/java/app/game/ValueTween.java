/*
 * Tween whose apply only stores the interpolated fraction in value for other code to read. create
 * keeps Tween's default duration, while createWithDuration sets and checks one.
 */
package app.game;

import dk.lantevik.gameplatform.systems.TimeSystem;

/**
 * Describes a generic tween.
 */
public class ValueTween extends Tween {

    public float value;


    public static ValueTween create(TimeSystem timeSystem) {
        final ValueTween tween = Engine.objectPools.obtain(ValueTween.class);
        tween.timeSystem = timeSystem;
        return tween;
    }

    public static ValueTween createWithDuration(float duration, TimeSystem timeSystem) {
        final ValueTween tween = Engine.objectPools.obtain(ValueTween.class);
        tween.timeSystem = timeSystem;
        tween.setDuration(duration);
        return tween;
    }

    @Override
    protected final void apply(float f) {
        value = f;
    }

}
