/*
 * Game object that, on each update, draws the label "FPS" and then the last measured frame rate as
 * digits, both at depth 100.
 */
package app.game;

import dk.lantevik.resources.UIResources;

/**
 * Displays frames per second on the top of the screen.
 */
public final class FpsCounter extends GameObject {
	private final TextSystem font = UIResources.getStrokedText(CoinCounterLayer.TEXT_SIZE);

	private final String label;

	public FpsCounter() {
		this.label = "FPS";
	}

	@Override
	public final void update(final float dt) {
		// The label starts 2 px from the left, with its baseline one digit height lower. The
		// number starts after the label plus half a digit width; for example, label width 30 and
		// digit width 12 give x = 2 + 30 + 6 = 38.
		float startX = 2f;
		float startY = startX + font.digitHeight;
		final int depth = 100;

		final String text = this.label;
		final int value = FrameRateCounter.getLastFps();
		float x = font.measureText(text);
		font.drawString(text, startX, startY, depth);
		startX += (x + Engine.digitAtlas.digits[0].width / 2f);
		DigitAtlas digitAtlas = Engine.digitAtlas;
		final DrawRequest request = Engine.drawableFactory.numberPool.obtain();
		request.setup(value, digitAtlas.digits, digitAtlas.maxDigitWidth);
		// The digits are drawn white.
		request.color = -1;
		Engine.camera.addSprite(request, (int) startX, startY, depth, false);
	}
}
