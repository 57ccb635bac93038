/*
 * Dismisses the congrats screen when its fadeDuration tween ends.
 */
package app.game;

final class CongratsDismissTask implements Runnable {
	final CongratsScreen screen;
	
	CongratsDismissTask(final CongratsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.dismiss();
	}
}
