/*
 * Handles a tap on a congrats screen. If a dismiss callback is set, it goes through dismiss so an
 * override such as AchievementScreen's can run it; otherwise it removes the screen directly.
 */
package app.game;

final class CongratsButtonListener implements PageSelectListener {
	final CongratsScreen screen;
	
	CongratsButtonListener(final CongratsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void select(int id) {
		if (screen.onDismiss != null) {
			screen.dismiss();
		} else {
			screen.removeSelf();
		}
	}
}
