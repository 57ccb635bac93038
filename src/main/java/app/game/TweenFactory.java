/*
 * Creates pooled tweens with default listeners: float tweens write the owner's scaleY and point
 * tweens its drawOffset. Each listener kind is created on first use and then shared by every tween
 * made here.
 */
package app.game;

import dk.lantevik.gameplatform.systems.TimeSystem;

public final class TweenFactory
{
	private static FloatListener defaultFloatListener;
	private static PointListener defaultPointListener;

	public static FloatTween createFloatTween(float duration, TimeSystem timeSystem) {
		FloatTween tween = FloatTween.createWithDuration(duration, timeSystem);
		if (defaultFloatListener == null) {
			defaultFloatListener = new DefaultFloatListener();
		}
		tween.listener = defaultFloatListener;
		return tween;
	}

	public static PointTween createPointTween(float duration, TimeSystem timeSystem) {
		PointTween tween = PointTween.create(duration, timeSystem);
		if (defaultPointListener == null) {
			defaultPointListener = new DefaultPointListener();
		}
		tween.listener = defaultPointListener;
		return tween;
	}
}
