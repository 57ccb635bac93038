/*
 * Draws a loading image on top of whatever the parent class draws, fitted into the view by a
 * ViewportScaler with factors of 0.83. onSizeChanged picks the asset path for the current height
 * from ResourceRegistry. Each draw decodes that asset again, draws it through a
 * scale-then-translate matrix and recycles it.
 */
package dk.lantevik.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import app.game.BitmapUtil;
import app.game.ResourceRegistry;
import app.game.SdkVersion;
import app.game.ViewportScaler;

public class LoadingImageView extends SimpleLoadingImageView {

	private String loadedImage;
	private final Context context;
	private int headerHeight;
	private int headerWidth;

	public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LoadingImageView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != 0 && h != 0) {
			this.headerHeight = h;
			this.headerWidth = w;
			// The asset path depends on the view height and is updated only for non-zero sizes.
			loadedImage = ResourceRegistry.findResource(context, "loadingimage", headerHeight).path;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		final BitmapFactory.Options options = new BitmapFactory.Options();

		final Bitmap bitmap = BitmapUtil.decodeAssetChecked(loadedImage, options, context);

		final ViewportScaler scaler = new ViewportScaler(0.83f, 0.83f, headerWidth, headerHeight);
		scaler.fitToScreen(bitmap.getWidth(), bitmap.getHeight());
		// DENSITY_NONE stops the canvas from density-scaling the bitmap, so only the matrix sets
		// its drawn size.
		canvas.setDensity(Bitmap.DENSITY_NONE);

		final Paint bitmapPaint = new Paint();
		bitmapPaint.setDither(true);
		// Bitmap filtering is turned on only on API 10 and up, while dithering is always on.
		if (SdkVersion.sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			bitmapPaint.setFilterBitmap(true);
		}

		final Matrix matrix = new Matrix();
		matrix.postScale(scaler.getScaleX(), scaler.getScaleY());
		matrix.postTranslate(scaler.offsetX, scaler.offsetY);

		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		bitmap.recycle();
	}

}
