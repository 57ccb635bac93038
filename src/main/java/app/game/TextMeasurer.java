/*
 * Computes pixel sizes for one or more lines of text drawn with a Paint, rounding each measure up
 * to whole pixels. The width is the widest line plus padding and stroke on both sides. The height
 * is the line height (ascent plus descent) times the number of lines.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

public final class TextMeasurer
{
    private boolean omitLastDescent;
    public final Bitmap.Config bitmapConfig;
    public final int padding;
    
    public TextMeasurer(Bitmap.Config bitmapConfig, int padding)
    {
        this.bitmapConfig = bitmapConfig;
        this.padding = padding;
    }
    
    private int measureMaxWidth(Paint paint, float strokeWidth, String ... lines)
    {
        int maxWidth = 0;
        Rect bounds = new Rect();
        
        for (int index = 0; index < lines.length; ++index)
        {
            paint.getTextBounds(lines[index], 0, lines[index].length(), bounds);
            // Takes the larger of the glyph bounds' right edge and the advance width. For example,
            // padding 2, stroke 1, right edge 11 and advance 10.3 give ceil(2 + 2 + 11) = 15.
            int width = (int)Math.ceil((double)(padding + 2.0F * strokeWidth + Math.max((float)bounds.right, paint.measureText(lines[index]))));

            if (width == 0)
            {
                width = (int)Math.ceil((double)paint.measureText(lines[index]));
            }

            maxWidth = Math.max(maxWidth, width);
        }

        return maxWidth;
    }
    
    public final TextMetrics measure(Paint paint, String ... lines)
    {
        // A null paint or a null line array yields all-zero metrics instead of an exception.
        boolean hasInput = lines != null && paint != null;
        float strokeWidth = paint != null ? paint.getStrokeWidth() : 0.0F;
        Rect bounds = new Rect();
        int textWidth = hasInput ? this.measureMaxWidth(paint, strokeWidth, lines) : 0;
        int ascent = hasInput ? (int)Math.ceil((double)(-paint.ascent())) : 0;
        int descent = hasInput ? (int)Math.ceil((double)paint.descent()) : 0;
        int lineHeight = ascent + descent;
        // Example: ascent 12 and descent 4 give a line height of 16, so three lines need 48
        // pixels, or 44 when the last descent is left out.
        int textHeight = hasInput ? lineHeight * lines.length - (this.omitLastDescent ? descent : 0) : 0;
        int verticalInset = bounds.top + bounds.bottom;
        int horizontalInset = bounds.left + bounds.right;
        int height = Math.max(0, verticalInset + textHeight);
        int width = Math.max(0, horizontalInset + textWidth);
        TextMetrics metrics = new TextMetrics();
        metrics.ascent = ascent;
        metrics.descent = descent;
        metrics.textWidth = textWidth;
        metrics.lineHeight = lineHeight;
        metrics.textHeight = textHeight;
        metrics.width = width;
        metrics.height = height;
        metrics.bounds = bounds;
        metrics.strokeWidth = (int)Math.ceil((double)strokeWidth);
        return metrics;
    }
}
