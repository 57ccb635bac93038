/*
 * Ends a slide-in. It detaches the animation from the container only if it is still this one,
 * leaving any newer animation in place, and logs when debugging; start and repeat are ignored.
 */
package app.game;

import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
	final Animation animation;
	final AdViewHandlerImpl owner;

	ShowAnimationListener(final AdViewHandlerImpl owner,
			final Animation animation) {
		this.owner = owner;
		this.animation = animation;
	}

	@Override
	public final void onAnimationEnd(final Animation a) {
		if (owner.container.getAnimation() == animation) {
			owner.container.setAnimation(null);
		}
		if (DebugLog.enabled) {
			DebugLog.error(
					"FourPixels", //$NON-NLS-1$ 
					"AdViewHandlerImpl.showWithAnimation: ingameads show with animation: - inner onAnimationEnd"); //$NON-NLS-1$
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation a) {
	}

	@Override
	public final void onAnimationStart(final Animation a) {
	}
}
