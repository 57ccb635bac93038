/*
 * Renders and measures text one character at a time from cached per-character textures. getGlyph
 * applies upper case when configured and reads the character's pixel width from the Paint. On a
 * cache miss it creates an untiled texture from a TextBitmapDecoder and stores a Glyph whose width
 * includes the stroke and is converted to game units. Measuring adds up glyph widths. drawString
 * and drawStringBuffer take a node from the factory pools, bind it to this system, and add it to
 * the camera at a layer. Engine.screenConfig must already have its pixelScale when this is built,
 * because the digit sizes are computed in the constructor.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Paint;

import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.opengl.TextureLibrary.RenderType;
import dk.lantevik.opengl.TextureLibrary.TileType;

import java.util.HashMap;

/**
 * Text system
 */
public final class TextSystem {

	private final TextureLibrary library;
	/**
	 * Keyed by the cased character; a glyph and its texture stay for the life of this system.
	 */
	private final HashMap<Character, Glyph> glyphCache = new HashMap<Character, Glyph>();
	private final HashMap<String, Texture> labelCache = new HashMap<String, Texture>();
	/** Buffer for measuring a single character. */
	private final char[] charBuffer = new char[1];
	/** Buffer for measuring a single character. */
	private final float[] widthBuffer = new float[1];
	/**
	 * Paint.ascent is negative above the baseline, so it is negated to store a positive distance.
	 */
	private final float ascent;
	private final float descent;
	private final TextMeasurer atlas;
	private final boolean upperCase;
	private final Paint paint;
	public final float digitWidth;
	public final float digitHeight;
	private final Paint strokePaint;
	private final Object textSize;
	private final float strokeScale;


	public TextSystem(TextureLibrary library, Paint p, boolean upperCase, Object textSize) {
		this(library, p, upperCase, textSize, 0);
	}

	public TextSystem(TextureLibrary library, Paint p, boolean upperCase, Object textSize, int padding) {
		this(library, p, upperCase, textSize, padding, null, 0);
	}

	public TextSystem(TextureLibrary library2, Paint basicPaint,
			boolean upperCase, Object name, int padding,
			Paint strokePaint, float strokeScale) {
		this.library = library2;
		this.upperCase = upperCase;
		this.paint = basicPaint;
		this.textSize = name;
		this.strokePaint = strokePaint;
		// Without a stroke paint, the stroke adds no width.
		this.strokeScale = strokePaint == null ? 0 : strokeScale;

		ascent = -paint.ascent();
		descent = paint.descent();

		// Glyph bitmaps are measured and rendered as ARGB_4444 with the given padding.
		atlas = new TextMeasurer(Bitmap.Config.ARGB_4444, padding);

		// This creates the '0' glyph, and its texture, during construction.
		digitWidth = charWidth('0');

		//we assume all digits have the same height
		digitHeight = atlas.measure(strokePaint != null ? strokePaint : paint, "0").height / Engine.screenConfig.pixelScale;
	}

	public final StringNode drawString(String text, float x, float y, int layer) {
		final StringNode drawable = Engine.drawableFactory.textPool.obtain();
		drawable.setText(text, this);
		// Plain strings are drawn white; buffered text takes its colour from the caller.
		drawable.color = -1;
		Engine.camera.addSprite(drawable, x, y, layer, false);
		return drawable;
	}	

	/**
	 * Unlike drawString, the caller chooses the colour.
	 */
	public final StringBufferNode drawStringBuffer(StringBuffer text, float x, float y, int layer, int color) {
		final StringBufferNode drawable = Engine.drawableFactory.textBufferPool.obtain();
		drawable.setText(text, this);
		drawable.color = color;
		Engine.camera.addSprite(drawable, x, y, layer, false);
		return drawable;
	}

	/**
	 * Measuring creates a glyph texture for each character not yet in the cache.
	 */
	public final float measureText(StringBuffer text) {
		if (text == null) {
			throw new IllegalArgumentException("null text");
		}
		return measureChars(text, text.length());
	}

	private float measureChars(StringBuffer text, final int len) {
		if (text == null) {
			throw new IllegalArgumentException("null text");
		}
		float w = 0.0f;
		for (int i = 0; i < len; i++) {
			w += charWidth(text.charAt(i));
		}
		return w;
	}

	public final float measureText(String text) {
		if (text == null) {
			throw new IllegalArgumentException("null text");
		}
		return measureRange(text, 0, text.length());
	}

	/**
	 * begin is inclusive and end exclusive; for example, measureRange("abc", 1, 3) sums the widths
	 * of 'b' and 'c'.
	 */
	public final float measureRange(String text, int begin, int end) {
		if (text == null) {
			throw new IllegalArgumentException("null text");
		}
		float w = 0.0f;
		for (int i = begin; i < end; i++) {
			w += charWidth(text.charAt(i));
		}
		return w;
	}


	public final float charWidth(char c) {
		return getGlyph(c).width;
	}

	public final Texture getGlyphTexture(char c) {
		Texture texture = getGlyph(c).texture;
		// The texture is loaded before it is handed out.
		texture.addToLibrary();
		return texture;
	}

	private char toCase(char s) {
		return (upperCase ? Character.toUpperCase(s) : s);
	}


	public final Glyph getGlyph(char ch) {
		// Both the cache key and the measured character use the cased form, so with upperCase set,
		// 'a' and 'A' share one glyph.
		ch = toCase(ch);
		final char c = toCase(ch);
		charBuffer[0] = c;

		// The width is read on every call but only used when a new glyph is built.
		paint.getTextWidths(charBuffer, 0, 1, widthBuffer);
		final float charWidth = widthBuffer[0]; 
		Glyph glyph = glyphCache.get(ch);
		if (glyph == null) {
			final String text = String.valueOf(ch);
			String key = text;
			// In debug builds the texture key is prefixed with textSize, so glyphs from different
			// text systems get distinct names.
			if (DeviceInfo.instance.debug)
				key = textSize + ": " + key;

			//create a new one
			Texture texture = library.createTexture(
					new TextBitmapDecoder(atlas, paint, strokePaint, text),
					TileType.UNTILED, RenderType.DEFAULT_NICE, key);

			//now correct the width
			final float strokeWidth;
			if (strokePaint != null)
				strokeWidth = strokePaint.getStrokeWidth();
			else
				strokeWidth = 0;
			// Example: char width 12, stroke width 2, strokeScale 1 and pixelScale 2 give (12 + 2)
			// / 2 = 7 game units.
			final float deviceSpecificCorrectedCharWidth = (charWidth + strokeWidth * strokeScale) / Engine.screenConfig.pixelScale;
			glyph = new Glyph(this, texture, deviceSpecificCorrectedCharWidth);
			glyphCache.put(ch, glyph);
		}

		return glyph;

	}

	@Override
	public final String toString() {
		return "ArbitraryTextSystem [textSize=" + textSize + ", #mDigitTextures="
				+ glyphCache.size() + ", #labels=" + labelCache.size() + "]";
	}
}
