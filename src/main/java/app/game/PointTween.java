package app.game;

import dk.lantevik.gameplatform.systems.TimeSystem;

/**
 * Describes a generic tween for 2D points.
 */
public class PointTween extends Tween {

    private final Point2D startPoint = new Point2D();
    /**
     * The end point defaults to (1,1) and is reset back to that.
     */
    private final Point2D endPoint = new Point2D(1f, 1f);
    private final Point2D currentPoint = new Point2D();
    PointListener listener;


    public static PointTween create(float duration, TimeSystem timeSystem) {
        final PointTween tween = Engine.objectPools.obtain(PointTween.class);
        tween.timeSystem = timeSystem;
        tween.setDuration(duration);
        return tween;
    }

    @Override
    protected final void apply(float f) {
        // Computes start + (end - start) * f, setToDifference gives end minus start. Listeners
        // get the shared currentPoint, so they must copy it if they keep it.
        currentPoint.setToDifference(startPoint, endPoint).scale(f).add(startPoint);
        if (this.listener != null) {
            this.listener.onPointChanged(this, currentPoint);
        }
    }


    public final PointTween setPoints(Point2D from, Point2D to) {
        this.startPoint.set(from);
        this.endPoint.set(to);
        return this;
    }

    @Override
    public final void reset() {
        super.reset();
        currentPoint.zero();
        startPoint.zero();
        endPoint.set(1f, 1f);
        listener = null;
    }

}
