package app.game;

/**
 * Implementation of Point2 backed by two float fields.
 *
 */
public final class Point2D extends Point2 {

    /**
     * The (0,0) point.
     */
    public static final Point2D ORIGIN = new Point2D(0f, 0f);

    /**
     * The point (1,1)
     */
    public static final Point2D ONE_ONE = new Point2D(1f, 1f);

    /**
     * The (1,0) point.
     */
    public static final Point2D X_UNIT = new Point2D(1f, 0f);

    /**
     * The (0,1) point.
     */
    public static final Point2D Y_UNIT = new Point2D(0f, 1f);

    /**
     * These fields shadow any x and y in the superclass; the super constructors set values through
     * the overridden setters.
     */
    public float x;
    public float y;

    /**
     * Creates a 0 point
     */
    public Point2D() {
    }

    /**
     * Creates a point with these coordinates
     *
     * @param x the x-value.
     * @param y the y-value.
     */
    public Point2D(final float x, final float y) {
        super(x, y);
    }

    /**
     * Creates a point from the two given points.
     *
     * @param p0 the first point.
     * @param p1 the second point.
     */
    public Point2D(final Point2 p0, final Point2 p1) {
        super(p0, p1);
    }

    /**
     * Creates a new point with the same coordinates as the other point.
     *
     * @param other the point to copy coordinatees from.
     */
    public Point2D(final Point2 other) {
        super(other);
    }

    @Override
    public final Point2 set(final float x, final float y) {
        this.x = x;
        this.y = y;
        // The debug check has no effect: its result is discarded.
        if (DebugFlags2.DEBUG && !Float.isInfinite(this.x) && !Float.isNaN(this.x) && !Float.isInfinite(this.y)) {
            Float.isNaN(this.y);
        }

        return this;
    }

    @Override
    public final float getX() {
        return x;
    }

    @Override
    public final float getY() {
        return y;
    }

    /**
     * Only setY is overridden here.
     */
    @Override
    public final void setY(final float y) {
        this.y = y;
    }

}
