/*
 * Turns the counter's coin label white again when the yellow flash tween from applyCoinChange
 * ends.
 */
package app.game;

import android.graphics.Color;

final class ColorResetTask implements Runnable {
	final CoinCounterPanel counter;
	
	ColorResetTask(CoinCounterPanel counter) {
		this.counter = counter;
	}
	
	@Override
	public final void run() {
		counter.coinLabel.fontIndex = Color.WHITE;
	}
}
