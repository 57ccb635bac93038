/*
 * Builds a line target in screen space from scaled bounds. The left/top corner becomes the start
 * and the right/bottom corner the end, each scaled by dx, dy and offset by xScale, yScale. The
 * start-to-end direction yields a unit vector, two control points along it and the angle in
 * radians and degrees. Each int array in the bounds entries becomes a polyline transformed the
 * same way and appended to polylines in entry order.
 */
package app.game;

import java.util.ArrayList;
import java.util.List;

public final class PolylinePath implements TargetSource
{
    public static final Point2D[] EMPTY_CURVE;
    public FadingSprite renderer;
    public TrailArrow body;
    public final List<Point2D[]> polylines;
    public final TargetSet targets;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final float ctrl1X;
    public final float ctrl1Y;
    public final float ctrl2X;
    public final float ctrl2Y;
    public final float angleRad;
    public final float angleDeg;
    public final float dirX;
    public final float dirY;
    public final Point2D startPoint;
    public final Point2D ctrl1Point;
    public final Point2D ctrl2Point;
    public final Point2D endPoint;

    public PolylinePath(final ScaledBounds bounds, final float xScale, final float yScale, final float dx, final float dy) {
        this.polylines = new ArrayList<Point2D[]>();
        this.targets = bounds.handler;
        this.startX = bounds.left * dx + xScale;
        this.startY = bounds.top * dy + yScale;
        this.endX = bounds.right * dx + xScale;
        this.endY = bounds.bottom * dy + yScale;
        final float dxSmall = this.endX - this.startX;
        final float dySmall = this.endY - this.startY;
        // If start equals end, len is 0 and both direction components become NaN, which carries
        // into the control points.
        final float len = (float)Math.sqrt(dxSmall * dxSmall + dySmall * dySmall);
        final float dirX = this.dirX = dxSmall / len;
        final float dirY = this.dirY = dySmall / len;
        // Control points sit 15 and 30 units from the start toward the end. Example: start (0, 0)
        // and end (100, 0) give direction (1, 0), ctrl1 (15, 0) and ctrl2 (30, 0).
        this.ctrl1X = dirX * 15.0f + this.startX;
        this.ctrl1Y = dirY * 15.0f + this.startY;
        this.ctrl2X = dirX * 30.0f + this.startX;
        this.ctrl2Y = dirY * 30.0f + this.startY;
        this.angleRad = GeometryUtil.angleOfVector(this.startX, this.startY, this.endX, this.endY);
        this.angleDeg = this.angleRad * 57.29578f;
        this.startPoint = new Point2D(this.startX, this.startY);
        this.ctrl1Point = new Point2D(this.ctrl1X, this.ctrl1Y);
        this.ctrl2Point = new Point2D(this.ctrl2X, this.ctrl2Y);
        this.endPoint = new Point2D(this.endX, this.endY);
        for (int i = 0; i < bounds.entries.size(); ++i) {
            // Passes xScale as the offset and dx, dy as the scales, then adds yScale to y, so each
            // point becomes (x*dx + xScale, y*dy + yScale).
            this.addPolyline(bounds.entries.get(i), xScale, dx, dy);
            // addPolyline appends, so the last entry is the curve just built; only its y values
            // still lack the offset.
            for (final Point2 p : this.polylines.get(this.polylines.size() - 1)) {
                p.set(p.getX(), p.getY() + yScale);
            }
        }
    }

    /**
     * Consecutive ints are paired as (x, y), and an odd trailing value is dropped by the integer
     * division. Example: {1, 2, 3, 4} with xScale 10, yScale 20 and xOffset 5 gives (15, 40) and
     * (35, 80) before the caller adds the y offset.
     */
    private void addPolyline(final int[] data, final float xOffset, final float xScale, final float yScale) {
        final Point2D[] curve = new Point2D[data.length / 2];
        for (int i = 0; i < curve.length; ++i) {
            curve[i] = new Point2D(data[i * 2], data[i * 2 + 1]);
            final Point2 tmp = curve[i];
            tmp.set(tmp.getX() * xScale, tmp.getY() * yScale);
            if (DebugFlags2.DEBUG && !Float.isInfinite(xScale) && !Float.isNaN(xScale) && !Float.isInfinite(yScale)) {
                Float.isNaN(yScale);
            }
            final Point2 tmp2 = curve[i];
            // Only x gets the offset here; the caller adds the y offset afterwards.
            tmp2.set(tmp2.getX() + xOffset, tmp2.getY() + 0.0f);
            if (DebugFlags2.DEBUG && !Float.isInfinite(tmp2.getX()) && !Float.isNaN(tmp2.getX()) && !Float.isInfinite(tmp2.getY())) {
                Float.isNaN(tmp2.getY());
            }
        }
        this.polylines.add(curve);
    }

    @Override
    public final TargetSet getTargets() {
        return this.targets;
    }

    static {
        EMPTY_CURVE = new Point2D[0];
    }
}
