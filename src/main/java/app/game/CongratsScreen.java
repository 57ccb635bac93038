/*
 * Base full-screen overlay built around the congrats icon. show plays a fanfare and scales the
 * layout from 0.01 to 1. When that ends, CongratsShowTask starts a fadeDuration (5000) tween, and
 * at its end CongratsDismissTask calls dismiss. A tap anywhere closes it earlier through
 * CongratsButtonListener.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

public class CongratsScreen extends Widget {
	protected final Sprite congratsIcon = new Sprite(Drawable.congrats);
	
	static void startFade(final CongratsScreen dialog) {
		final Tween fadeTween = ValueTween.createWithDuration(fadeDuration, Engine.timeSystem);
		dialog.addObject(fadeTween);
		fadeTween.onFinish = new CongratsDismissTask(dialog);
	}
	
	PositionedGroup layout = new PositionedGroup();
	public float holdDuration = -1;
	
	public CongratsScreen() {
		layout.addPositioned(congratsIcon, 0, 0); 
		this.zOrderOverride = 1010;
		this.addChild(layout);
		layout.centerIn(this);
		this.setClickListener(new CongratsButtonListener(this), -1);
	}
	
	protected final void addToLayout(final Widget widget, final float x, final float y) {
		layout.addPositioned(widget, x, y);
	}
	
	public final void show() {
		SoundManager.playSound(SoundManager.fanfareSoundId);
		final TargetFloatTween slideInTween = TargetFloatTween.init().setTarget(this);
		GameOverScreen.setSlideAnimation(slideInTween);
		layout.addObject(slideInTween);
		slideInTween.setRange(0.01f, 1);
		// -1 keeps the duration from setSlideAnimation; any other value sets the scale-in length.
		if (holdDuration != -1) {
			slideInTween.setDuration(holdDuration);
		}
		
		// Starts almost invisible, and recenters because the scale changed the layout's size.
		layout.setScale(0.01f);
		layout.centerIn(this);
		slideInTween.onFinish = new CongratsShowTask(this);
	}

	protected Runnable onDismiss;
	static float fadeDuration = 5000;
	
	public void dismiss() {
		this.removeSelf();
	}

	/**
	 * The minimum size equals the scaled screen, so the overlay covers it and catches taps
	 * anywhere.
	 */
	@Override
	public final float getMinHeight() {
		return Engine.screenConfig.scaleY;
	}

	@Override
	public final float getMinWidth() {
		return Engine.screenConfig.scaleX;
	}
	
	public final void setOnDismiss(final Runnable callback) {
		onDismiss = callback;
	}
}
