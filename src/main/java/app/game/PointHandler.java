/*
 * Abstract input handler holding a reusable point, with press, drag and release callbacks that
 * each take two floats.
 */
package app.game;

public abstract class PointHandler {
    public final Point2D point = new Point2D();

    public abstract void onPress(float xPx, float yPx);

    public abstract void onDrag(float dx, float dy);

    public abstract void onRelease(float dx, float dy);
}
