package app.game;

import dk.lantevik.resources.DisplayOrientation;

/**
 * Screen size in pixels and game units, using the orientation fixed at construction.
 */
public final class ScreenConfig implements SizeListener {

	public final int baseSize;
	public final DisplayOrientation orientation;
	public int viewWidth;
	public int viewHeight;
	public float pixelScale;

	/**
	 * View size in game units.
	 */
	public float scaleX, scaleY;

	/** scale for the largest size seen so far */
	public float scale;

	public boolean supportsDrawTexture;
	public boolean supportsNonPotTextures;
	public boolean glCapabilitiesKnown;
	public boolean supportsBufferObjects;
	public boolean texCombineAllowed;

	public boolean mipmap;
	public int maxTextureSize;
	public int maxTextureUnits;
	public String eglConfig;
	public String glVersion;
	public String glRenderer;
	public int storedWidth;
	public int storedHeight;

	public boolean supportsAlpha;
	/** When false (the default), touch y is flipped to a bottom-up origin. */
	public boolean yAxisDown;
	public int vertexLimit;
	/** RGBA8888 surfaces when set, RGB565 otherwise. */
	public boolean use32BitColor;

	/**
	 * 
	 * @param baseSize the size of the shorter side of the screen, in game units
	 * @param orientation device orientation
	 */
	public ScreenConfig(int baseSize, DisplayOrientation orientation) {
		this.baseSize = baseSize;
		this.orientation = orientation;

		DisplayMetricsManager.setOrientation(orientation);
	}

	public final void setMipmap(boolean enable) {
		this.mipmap = enable;

		PreferencesHolder.getUserPrefs().setBoolean("gl_mipmap_key", enable);
	}

	/**
	 * @return true if this method changed the sizes
	 */
	public final boolean setViewSize(final int width, final int height) {
		final int oldViewWidth = this.viewWidth, oldViewHeight = this.viewHeight;
		try{
			DisplayOrientation currentOrientation = (width > height ? DisplayOrientation.LANDSCAPE : DisplayOrientation.PORTRAIT);
			
			int viewWidth;
			int viewHeight;
			// When the device reports the other orientation, width and height are swapped so the
			// view always matches the configured orientation.
			if (currentOrientation != orientation){
				viewWidth = height;
				viewHeight = width;
			}else{
				viewWidth = width;
				viewHeight = height;
			}
			final int smallestSide = Math.min(viewWidth, viewHeight);
			
			// pixelScale is pixels per game unit on the shorter side. For example, 1080 / 540 = 2.
			pixelScale = (float)smallestSide / (float) baseSize;

			final boolean sizeChanged = viewWidth != this.viewWidth || viewHeight != this.viewHeight;
			this.viewWidth = viewWidth;
			this.viewHeight = viewHeight;

			this.scaleX = (float)viewWidth / pixelScale;
			this.scaleY = (float)viewHeight / pixelScale;

			// The first call keeps this size and scale as the baseline; setSize may raise it
			// later.
			if (scale == 0){
				//the first time is the default size
				storedWidth = this.viewWidth;
				storedHeight = this.viewHeight;

				//set the scale to this
				scale = pixelScale;
			}

			CrashReporter.logGameSize(viewWidth, viewHeight, scaleX, scaleY);

			// Compares the old stored sizes with the raw arguments, so a swapped size also gets
			// logged.
			if (oldViewWidth != width || oldViewHeight != height){
				CrashReporter.logMessage("viewSize:" + viewWidth+ "x" + viewHeight);
			}

			return sizeChanged;

		}catch (final RuntimeException e){
			// baseSize of zero would give an infinite scale and not throw, so this only wraps
			// other runtime failures.
			throw new RuntimeException("Init failed: " + viewWidth+ "," + viewHeight + "," + baseSize + "," + orientation, e);
		}
	}

	@Override
	public final void setSize(int width, int height) {
		DisplayOrientation currentOrientation = (width > height ? DisplayOrientation.LANDSCAPE : DisplayOrientation.PORTRAIT);
		// Swaps only when the orientation matches, which is the opposite of what setViewSize does.
		if (currentOrientation == orientation){
			final int temp = height;
			height = width;
			width = temp;
		}
		// Keeps the largest size seen so far and the scale derived from its shorter side.
		if (height >= storedWidth || width > storedHeight){
			//save the higher
			storedWidth = height;
			storedHeight = width;

			//set the scale to this
			scale = (float)Math.min(storedWidth,storedHeight) / (float)baseSize;
		}
	}

}
