/*
 * Pooled tween that uses the interpolated fraction directly as the owner widget's scale, bypassing
 * FloatTween's range and listener.
 */
package app.game;

import android.view.animation.LinearInterpolator;

/**
 * Scales the attached widget, optionally centering it in another widget.
 */
public class TargetFloatTween extends FloatTween {


    private Widget target2;

    public static TargetFloatTween init() {
        return Engine.objectPools.obtain(TargetFloatTween.class);
    }

    /**
     * Must run before attaching, since it sets the time system that onAttached requires. It also
     * makes the fraction linear.
     */
    public final TargetFloatTween setTarget(Widget first) {
        this.interpolator = new LinearInterpolator();
        this.target2 = first;
        this.timeSystem = Engine.timeSystem;
        return this;
    }

    @Override
    protected final void apply(float f) {
        final Widget sg = (Widget) manager;
        sg.setScale(f);
        if (this.target2 != null) {
            sg.centerIn(this.target2);
        }
        sg.layout();

    }

    @Override
    public final void reset() {
        super.reset();
        this.target2 = null;
    }
}
