/*
 * Fits a target virtual area onto a screen, producing per-axis scale factors and centring offsets.
 * fitToScreen must run, directly or through the six-argument constructor, before the getters or
 * offsets mean anything.
 */
package app.game;

public final class ViewportScaler
{
	private final float minScaleX;
	private final float minScaleY;
	private final float targetWidth;
	private final float targetHeight;
	private float baseScale;
	private float ratioX;
	private float ratioY;
	public float offsetX;
	public float offsetY;

	public ViewportScaler(final float minScaleX, final float minScaleY, final float targetWidth, final float targetHeight)
	{
		super();
		this.minScaleX = minScaleX;
		this.minScaleY = minScaleY;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
	}

	public ViewportScaler(final float minScaleX, final float minScaleY, final float targetWidth, final float targetHeight, final float screenWidth,
			final float screenHeight)
	{
		this(minScaleX, minScaleY, targetWidth, targetHeight);

		fitToScreen(screenWidth, screenHeight);
	}

	public final void fitToScreen(final float screenWidth, final float screenHeight)
	{
		final float targetRatio = targetWidth / targetHeight;
		final float screenRatio = screenWidth / screenHeight;

		// Every call resets all outputs, so refitting after a resize does not depend on earlier
		// values.
		baseScale = 1.0f;
		ratioX = 1.0f;
		ratioY = 1.0f;
		offsetX = 0.0f;
		offsetY = 0.0f;

		// This narrow-screen ratioX is kept only when the screen ratio is not above the target
		// ratio, since the next branch overwrites it.
		if (screenWidth / screenHeight < 1.5f) {
			ratioX = screenWidth / screenHeight / 1.4f;
		}
		// Equal ratios take neither branch, leaving baseScale 1 and offsets (target - screen) / 2.
		if (screenRatio > targetRatio) {
			// the X dim must be adjusted
			ratioX = computeScale(targetRatio, screenRatio, targetHeight, screenHeight, minScaleX);

		} else if (screenRatio < targetRatio) {
			ratioY = computeScale(1.0f / targetRatio, 1.0f / screenRatio, targetWidth, screenWidth, minScaleY);
		}

		// With target 800x480 on screen 1280x720 and minScaleX 0.8: ratioX 1, baseScale 0.667,
		// offsetX (800 - 853.3) / 2 = -26.7, offsetY 0.
		offsetX = (targetWidth - ratioX * screenWidth * baseScale) / 2.0f;
		offsetY = (targetHeight - ratioY * screenHeight * baseScale) / 2.0f;
	}

	private float computeScale(final float targetRatio, final float screenRatio, final float targetHeight, final float screenHeight, final float minScale)
	{
		// Below 1 in both calls, because the screen is longer than the target on the axis passed
		// in.
		final float ratio = targetRatio / screenRatio;
		float i = ratio;

		if (i < minScale) {
			i = minScale;
		}
		baseScale = targetHeight / screenHeight;

		// Returns 1 unless ratio falls under minScale, then ratio / minScale; ratio 0.9375 with
		// minScale 0.95 gives about 0.987.
		return ratio / i;
	}

	public final float getScaleX()
	{
		// Factor converting screen units to target units on the X axis.
		return ratioX * baseScale;
	}

	public final float getScaleY()
	{
		return ratioY * baseScale;
	}

}
