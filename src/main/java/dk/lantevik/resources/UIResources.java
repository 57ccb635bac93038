/*
 * Builds and caches the renderers used for game UI text. Font sizes come from the TextSize enum.
 * getScale scales them by the screen's aspect ratio and the chosen language, then createPaint
 * scales them by the engine's screen scale and caps them at 256 px. getTextBitmap keeps one
 * TextSystem per text type and size in textCache, so initTextCache must size that table before the
 * first lookup.
 */
package dk.lantevik.resources;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.game.CloudDeviceRegistryHolder;
import app.game.ClickTarget;
import app.game.DebugLog;
import app.game.DeviceInfo;
import app.game.Engine;
import app.game.GamePrefs;
import app.game.TextSystem;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;

import java.lang.reflect.Array;

public final class UIResources {

	/**
	 * getScale picks one of these factors by aspect-ratio band: scaleLow below 1.45, scaleMedium
	 * below 1.53 and scaleHigh below 1.6. Wider screens use 1.
	 */
	private static float scaleHigh = 1.0f;
	private static float scaleMedium = 1.0f;
	private static float scaleLow = 0.95f;

	public static TextSystem[][] textCache = new TextSystem[4][];

	public static ScaledBitmapDefinitions.Drawable placeholderDrawable = null;
	public static ScaledBitmapDefinitions.Drawable emptyDrawable = null;
	public static ScaledBitmapDefinitions.Drawable fallbackDrawable = null;
	public static ScaledBitmapDefinitions.Drawable defaultButton = ScaledBitmapDefinitions.Drawable.buttonPlayBig;

	/**
	 * getScale multiplies by this extra factor when the current language is ja, ko or zh.
	 */
	private static float cjkScale = 1.0f;

	public static Paint createTextPaint(TextSize textSize) {
		return createPaint(textSize.getPixelSize(), Color.WHITE, Engine.activity.getTypeface());
	}

	private static Paint createPaint(final float textSize, final int color, final Typeface typeface) {
		Paint textPaint = new Paint();
		// Example: a text size of 50 with screen scale 6 gives 300, which is cut to 256.
		int pxSize = Math.min(256, (int)(textSize * Engine.screenConfig.scale));
		if (DeviceInfo.instance.debug && textSize * Engine.screenConfig.scale > 256) {
			DebugLog.error("FourPixels", "WARNING: Capped texture size due to stroke going bad above 256 on KitKat");
		}
		textPaint.setTextSize(pxSize);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(typeface);
		textPaint.setColor(color);
		return textPaint;
	}

	public static float getScale() {
		// Example: scaleX 1.5 over scaleY 1.0 gives a ratio of 1.5, which falls in the band below
		// 1.53 and selects scaleMedium.
		float aspectRatio = Engine.screenConfig.scaleX / Engine.screenConfig.scaleY;
		final float scale;
		if (aspectRatio < 1.45f){
			scale = scaleLow;
		} else if (aspectRatio < 1.53f){
			scale = scaleMedium;
		} else if (aspectRatio < 1.6f){
			scale = scaleHigh;
		} else {
			scale = 1.0f;
		}
		final String language = CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.currentLanguagePref);
		if (language.equals("ja") || language.equals("ko") || language.equals("zh")) {
			return scale * cjkScale;
		} else {
			return scale;
		}
	}


	public static TextSystem getStrokedText(TextSize textSize) {
		return getTextBitmap(textSize, TextTypes.NormalStroked);
	}

	public static TextSystem getTextBitmap(TextSize textSize, TextTypes type) {

		// Rows are indexed by TextTypes ordinal and columns by TextSize ordinal. The rows stay
		// null until initTextCache runs.
		TextSystem[] textTypeCache = textCache[type.ordinal()];
		final Paint textPaint = createTextPaint(textSize);
		final boolean stroked = type == TextTypes.NormalStroked;
		final Paint strokePaint;
		if (stroked) {
			strokePaint = createPaint(textSize.getPixelSize(), -11128571, Engine.activity.getTypeface());
			final float textSizePx = strokePaint.getTextSize();
			strokePaint.setColor(-11128571);
			strokePaint.setStyle(Paint.Style.STROKE);
			// The stroke width is an eighth of the capped pixel size, e.g. 4 px for a 32 px font.
			strokePaint.setStrokeWidth(textSizePx * 0.125f);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
		} else {
			strokePaint = null;
		}

		final int ordinal = textSize.ordinal();
		// Only the first request for a type and size builds the entry. Later calls reuse it with
		// the paints from that first call, even if getScale has changed since.
		if (textTypeCache[ordinal] == null) {
			textTypeCache[ordinal] = new TextSystem(Engine.gameTextures, textPaint, false, textSize, 0, strokePaint, 0.3f);
		}
		return textTypeCache[ordinal];
	}

	public static void initTextCache() {
		// Four rows are allocated, one per type bucket, each with one null slot per TextSize
		// value.
		final int numTextTypeBuckets = 4;
		textCache = (TextSystem[][])Array.newInstance(TextSystem.class, numTextTypeBuckets, TextSize.values().length);
	}



	public enum TextSize implements ClickTarget {
		XSmall(16),
		Small(18),
		Medium(25),
		Large(30),
		XL(38),
		XXL(50),
		;

		private final int size;

		TextSize(int size) {
			this.size = size;
		}

		/**
		 * Example: Medium (25) on a screen with a ratio below 1.45 gives 25 × 0.95 = 23.75 before
		 * createPaint applies the screen scale.
		 */
		final float getPixelSize() {
			return (this.size * getScale());
		}
	}

	public enum TextTypes {
		Normal,
		NormalStroked,
	}
}
