/*
 * Callback that a PointTween invokes with each interpolated point.
 */
package app.game;

public interface PointListener {

	void onPointChanged(PointTween tween, Point2D newVal);
}
