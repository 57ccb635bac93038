/*
 * Draws a banner with a bundled image and text over a painted background, and opens the URL from a
 * string resource when tapped. The constructor builds the child views and fixes the height at
 * 48dp. onSizeChanged paints a fresh background bitmap for each new size. The attach callbacks
 * maintain the flag that gates touch handling.
 */
package dk.lantevik.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.game.BitmapUtil;
import app.game.DebugLog;
import app.game.DrawableRes;
import app.game.StringRes;

public class OwnAdView extends RelativeLayout
{
	private static final int adImageResId = DrawableRes.own_ad_image;

	private static final int adTextResId = StringRes.ad_text;
	private static final int marketUrlResId = StringRes.market_url_ownad;

	private String marketUrl;

	private static final Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
	private final Context context;
	private boolean attached;

	/**
	 * 48dp in pixels, for example 96 at density 2.0. onMeasure forces this height whatever the
	 * parent offers.
	 */
	public final int heightPx;

	public int getDesiredHeight()
	{
		return heightPx;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width keeps what the parent's spec produced; only the height is overridden.
		setMeasuredDimension(getMeasuredWidth(), heightPx);
	}

	public OwnAdView(Context context)
	{
		this(context, null, 0);
	}

	public OwnAdView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public OwnAdView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		heightPx = (int) (48 * context.getResources().getDisplayMetrics().density);

		setFocusable(true);
		setClickable(true);

		Bitmap image = BitmapUtil.decodeResource(context.getResources(), adImageResId, new BitmapFactory.Options());
		// Fixed view id so the text's RIGHT_OF rule can refer to the image; 28989 is the text
		// view's id.
		int imageResId = 18989;
		// Centers the image vertically in the band. For example, heightPx 96 with a 64 px tall
		// image gives a margin of 16 on every side, while an image taller than heightPx gives a
		// negative margin.
		int margin = (heightPx - image.getHeight()) / 2;
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(image);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(image.getWidth(), image.getHeight());
		imageParams.setMargins(margin, margin, margin, margin);
		imageView.setLayoutParams(imageParams);
		imageView.setId(imageResId);
		imageView.setVisibility(View.VISIBLE);
		addView(imageView);

		TextView textView = new TextView(context);
		String adText = context.getString(adTextResId);
		// Read once here and parsed again on every tap.
		marketUrl = context.getString(marketUrlResId);

		textView.setText(adText);
		textView.setTypeface(boldTypeface);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(13.0f);
		int textResId = 28989;
		textView.setId(textResId);

		// The text spans from the image's right side to the parent's right edge, inset top and
		// bottom by the image's margin.
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		textParams.addRule(RelativeLayout.RIGHT_OF, imageResId);
		textParams.setMargins(0, margin, 0, margin);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textView.setLayoutParams(textParams);
		addView(textView);
		textView.setVisibility(View.VISIBLE);

		// The context is kept so onTouchEvent can call startActivity, and attached stays false
		// until the window attach callback runs.
		this.context = context;
		this.attached = false;
		this.setFocusable(true);
		this.setClickable(true);
	}

	@Override
	protected void onAttachedToWindow()
	{
		attached = true;
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		attached = false;
		super.onDetachedFromWindow();
	}

	@Override
	/**
	 * Boolean indicating whether it is consumed or not.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches are ignored while detached; when attached, only the up event opens the link.
		if (!attached)
			return false;
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;

		// Uri.parse does not validate the string; a bad URL shows up only as a startActivity
		// failure, which the catch below logs.
		Uri uri = Uri.parse(marketUrl);

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The view may hold the application context (the switcher is inflated with it), which
		// starts activities only as a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			// Even on failure, the touch is still reported as consumed.
			DebugLog.errorTriple("ExampleStudio", "Could not open browser on ad click to ", marketUrl, e);
		}
		return true;
	}

	@Override
	protected void onSizeChanged(final int curW, final int curH, int prevW, int prevH)
	{
		super.onSizeChanged(curW, curH, prevW, prevH);

		// A view with zero width or height keeps its previous background.
		boolean hasNoSize = (curW == 0) || (curH == 0);
		if (!hasNoSize)
		{
			Rect frameBuffer = new Rect(0, 0, curW, curH);
			// A new bitmap is made on every size change. RGB_565 has no alpha, so the translucent
			// gradient is blended onto the white fill and stored opaque.
			Bitmap bitmap = BitmapUtil.createBitmap(frameBuffer.width(), frameBuffer.height(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			Paint bg = new Paint();
			bg.setColor(Color.WHITE);
			bg.setAntiAlias(true);
			canvas.drawRect(frameBuffer, bg);

			// Black at alpha 127 over white starts near mid gray and darkens to pure black at
			// splitY.
			int startColor = Color.argb(127, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK));
			int endColor = Color.BLACK;
			int[] colors = new int[] { startColor, endColor };

			GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

			// The gradient covers the top 43.75 percent. For height 96, splitY = 96 * 0.4375 = 42,
			// and rows 42 to 95 are filled solid black below.
			int splitY = frameBuffer.top + (int) (frameBuffer.height() * 0.4375);
			gradient.setBounds(frameBuffer.left, frameBuffer.top, frameBuffer.right, splitY);
			gradient.draw(canvas);

			Rect bottomFrame = new Rect(frameBuffer.left, splitY, frameBuffer.right, frameBuffer.bottom);
			Paint fill = new Paint();
			fill.setColor(Color.BLACK);
			canvas.drawRect(bottomFrame, fill);

			BitmapDrawable surface = new BitmapDrawable(bitmap);
			// Replaces any earlier background with the bitmap just drawn.
			setBackgroundDrawable(surface);
		}
	}

}
