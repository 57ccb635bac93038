/*
 * Renders each of sixteen glyphs, the ten digits followed by sign, point, percent and parenthesis
 * characters, into its own untiled texture with the given paint, so a number can be drawn by
 * picking textures by index. maxDigitWidth records the widest of the ten digit textures.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Paint;

import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.opengl.TextureLibrary.RenderType;
import dk.lantevik.opengl.TextureLibrary.TileType;

public final class DigitAtlas
{
    public final Texture[] digits = new Texture[16];
    private final float ascent;
    private final float descent;
    public final float maxDigitWidth;
    
    public DigitAtlas(TextureLibrary library, Paint paint, int padding)
    {
        this.ascent = -paint.ascent();
        this.descent = paint.descent();
        TextMeasurer measurer = new TextMeasurer(Bitmap.Config.ARGB_4444, padding);

        for (int index = 0; index < 16; ++index)
        {
            String glyph = "0123456789-.+%()".substring(index, index + 1);
            // In debug builds the texture name also carries the text size, so atlases of different
            // sizes get different names.
            String textureName = DeviceInfo.instance.debug ? "NmbSys " + paint.getTextSize() + ": " + glyph : glyph;
            this.digits[index] = library.createTexture(new TextBitmapDecoder(measurer, paint, null, glyph), TileType.UNTILED, RenderType.DEFAULT_NICE, textureName);
        }

        float maxWidth = Float.MIN_VALUE;

        for (int index = 0; index < 10; ++index)
        {
            maxWidth = Math.max(maxWidth, this.digits[index].width);
        }

        this.maxDigitWidth = maxWidth;
    }
    
    public DigitAtlas(TextureLibrary library, Paint paint)
    {
        this(library, paint, 0);
    }
}
