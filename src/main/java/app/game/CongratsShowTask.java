/*
 * Starts the timed auto-dismiss once the scale-in animation ends.
 */
package app.game;

final class CongratsShowTask implements Runnable {
	final CongratsScreen screen;
	
	CongratsShowTask(CongratsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		CongratsScreen.startFade(screen);
	}
}
