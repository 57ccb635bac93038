/*
 * Pooled tween that moves a widget's position along a straight line between two stored points,
 * optionally centering it in another widget, then lays it out.
 */
package app.game;

import android.view.animation.LinearInterpolator;

/**
 * Controls an entity by moving it towards a particular point.
 */
public class VectorTween extends Tween {

    private final Point2D startVector = new Point2D();
    private final Point2D endVector = new Point2D();
    Widget startTarget;
    Widget endTarget;

    public static VectorTween init() {
        return Engine.objectPools.obtain(VectorTween.class);
    }

    /**
     * Must run before the tween is attached and updated: apply needs startTarget, and attaching
     * needs the time system set here. endTarget is cleared, so centering is off.
     */
    public final VectorTween setTarget(Widget first) {
        this.startTarget = first;
        this.interpolator = new LinearInterpolator();
        this.endTarget = null;
        this.timeSystem = Engine.timeSystem;
        return this;
    }

    @Override
    protected final void apply(float f) {
        final Point2 startPos = startVector;
        final Point2 endPos = endVector;
        final Point2 lt = startTarget.position;
        // Computes start + (end - start) * f on each axis; start (0,0), end (10,20) and f 0.5 give
        // (5,10).
        float x1 = endPos.getX() - startPos.getX();
        float y1 = endPos.getY() - startPos.getY();
        lt.set((x1 * f) + startPos.getX(), (y1 * f) + startPos.getY());
        if (endTarget != null) {
            this.startTarget.centerIn(this.endTarget);
        }
        this.startTarget.layout();

    }

    public final void setVectors(Point2 start, Point2 end) {
        this.startVector.set(start);
        this.endVector.set(end);
    }

    /**
     * The stored vectors keep their values through reset, so each reuse needs setVectors again.
     */
    @Override
    public final void reset() {
        super.reset();
        this.startTarget = null;
        this.endTarget = null;
    }

}
