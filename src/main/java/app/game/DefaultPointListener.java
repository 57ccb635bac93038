package app.game;

/**
 * Copies each tweened point into the drawOffset of the tween's owner, which must be a
 * TransformedObject.
 */
final class DefaultPointListener implements PointListener
{
	@Override
	public final void onPointChanged(PointTween tween, Point2D newVal) {
		((TransformedObject)tween.manager).drawOffset.set(newVal);
	}
}
