/*
 * Finishes a slide-out. At animation end it detaches the animation only if the container still
 * holds this one, so a newer animation isn't removed. It then hides the owner and runs the
 * callback if one was given.
 */
package app.game;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	final Animation animation;
	final AdViewHandlerImpl owner;
	final Runnable callback;

	HideAnimationListener(AdViewHandlerImpl owner, Animation animation, Runnable onEndCallback) {
		this.owner = owner;
		this.animation = animation;
		this.callback = onEndCallback;
	}

	@Override
	public final void onAnimationEnd(Animation a) {
		if (owner.container.getAnimation() == animation) {
			owner.container.setAnimation(null);
		}
		this.owner.hide();
		if (callback != null) {
			this.callback.run();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation a) {
	}

	@Override
	public final void onAnimationStart(Animation a) {
	}
}
