package app.game;

/**
 * Writes each tweened float into the scaleY of the tween's owner, which must be a
 * TransformedObject.
 */
final class DefaultFloatListener implements FloatListener
{
	@Override
	public final void onFloatChanged(FloatTween tween, float newVal) {
		((TransformedObject)tween.manager).scaleY = newVal;
	}
}
