/*
 * Places a target point in screen space by scaling the source point by dx and dy and offsetting it
 * by xScale and yScale, keeping the point's target set. Example: point (2, 3) with dx = dy = 10
 * and offsets 5 and 7 gives (25, 37).
 */
package app.game;

public final class PointPath implements TargetSource
{
    public FadingSprite shape;
    public CornerArrows sprite;
    public final TargetSet targets;
    public final float posX;
    public final float posY;
    public final Point2D position;

    public PointPath(final ScaledPoint point, final float xScale, final float yScale, final float dx, final float dy) {
        super();
        this.targets = point.handler;
        this.posX = point.x * dx + xScale;
        this.posY = point.y * dy + yScale;
        this.position = new Point2D(this.posX, this.posY);
    }

    @Override
    public final TargetSet getTargets() {
        return this.targets;
    }
}
