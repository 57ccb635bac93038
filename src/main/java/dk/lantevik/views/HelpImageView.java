/*
 * Draws a help image into a bitmap the size of the view and uses that bitmap as the view's
 * background. renderImage runs once an image is set and the view has a non-zero size, whichever
 * comes last, and again each time the window regains focus. Losing focus drops the background and
 * recycles the bitmap.
 */
package dk.lantevik.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import app.game.BitmapUtil;
import app.game.DebugLog;

/**
 * View that shows a help image scaled to its height, with dark gradient bands at the top and bottom.
 */
public class HelpImageView extends View {

	private final Context context;

	private int imageResId;
	private int overlayResId;
	private boolean drawOverlay;

	private int viewWidth;
	private int viewHeight;

	private boolean hasImage;
	/**
	 * The bitmap currently used as the background. recycleBitmap frees it before a new one is made
	 * or when focus is lost.
	 */
	private Bitmap cachedBitmap;

	public HelpImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public HelpImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public HelpImageView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (DebugLog.logWindowFocus) {
			DebugLog.warn("FourPixels", "onWindowFocusChanged: " + hasWindowFocus);
		}
		if (!hasWindowFocus) {
			// The background is cleared before the bitmap is recycled, so the view never draws a
			// recycled bitmap.
			setBackgroundDrawable(null);
			recycleBitmap();
		} else {
			renderImage();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void recycleBitmap() {
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}

	public void setImage(int imageResId) {
		this.imageResId = imageResId;
		hasImage = true;
		drawOverlay = false;
		renderImage();
	}

	@SuppressWarnings("deprecation")
	private void renderImage() {
		// Without an image, or before the first non-zero size, this does nothing; setImage or
		// onSizeChanged calls it again later.
		if (hasImage && viewWidth != 0 && viewHeight != 0) {
			final int baseImageResId = imageResId;
			final int width = viewWidth;
			final int height = viewHeight;

			recycleBitmap();


			final Bitmap baseImage;
			final Canvas baseCanvas;
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// With inScaled off, the resource decodes at its stored pixel size, so the scale below
			// works from real pixels.
			options.inScaled = false;
			baseImage = BitmapUtil.decodeResource(context.getResources(), baseImageResId, options);
			Bitmap destination = BitmapUtil.createBitmap(width, height, Bitmap.Config.RGB_565);
			baseCanvas = new Canvas(destination);

			// Example: a 960×640 image in a 1280×720 view gives scale 720/640 = 1.125, a drawn
			// width of 1080 and translateX (1280 − 1080)/2 = 100. A wider image gets a negative
			// offset and is cropped on both sides.
			float scale = (float)height / baseImage.getHeight();
			float translateX = (width - (baseImage.getWidth() * scale)) / 2f;

			final Paint bitmapPaint = new Paint();
			bitmapPaint.setFilterBitmap(true);
			baseCanvas.drawBitmap(baseImage, createMatrix(translateX, 0f, scale, scale), bitmapPaint);

			baseImage.recycle();

			Canvas overlaidCanvas = new Canvas(destination);

			if (drawOverlay) {
				float fackingScale = height / 480f;

				Bitmap overLay = BitmapUtil.decodeResource(context.getResources(), overlayResId, options);
				overlaidCanvas.drawBitmap(overLay, createMatrix(0f, height / 2, fackingScale, fackingScale), null);
				overLay.recycle();
			}

			//Draw gradients

			drawGradient(overlaidCanvas, new Rect(0, 0, width, height / 8), 153, 153);
			// Example with height 800: bands 0–100 and 700–800 stay at alpha 153 of 255, band
			// 100–200 fades from 153 to 0, and band 600–700 rises from 0 to 153.
			drawGradient(overlaidCanvas, new Rect(0, height / 8, width, (height * 2) / 8), 153, 0);
			drawGradient(overlaidCanvas, new Rect(0, (height * 6) / 8, width, (height * 7) / 8), 0, 153);
			drawGradient(overlaidCanvas, new Rect(0, (height * 7) / 8, width, height), 153, 153);

			setBackgroundDrawable(new BitmapDrawable(destination));

			cachedBitmap = destination;
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Zero sizes are ignored, so the last real size is kept.
		if (w != 0 && h != 0) {
			this.viewWidth = w;
			this.viewHeight = h;
			renderImage();
		}
	}

	/**
	 * The scale is applied first and the translation after it, so the offset is in destination
	 * pixels and is not scaled.
	 */
	private static Matrix createMatrix(float x, float y, float scaleX, float scaleY) {
		final Matrix matrix = new Matrix();
		matrix.reset();
		matrix.setScale(scaleX, scaleY);
		matrix.postTranslate(x, y);
		return matrix;
	}

	/**
	 * Fills rect with a top-to-bottom black gradient that runs from startAlpha to endAlpha.
	 */
	private static void drawGradient(Canvas canvas, Rect rect, int startAlpha, int endAlpha) {
		final int[] colors = {
				Color.argb(startAlpha, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK)),
				Color.argb(endAlpha, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK))
		};
		final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

		gradientDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
		gradientDrawable.draw(canvas);
	}
}
