package app.game;

import android.graphics.Rect;

/**
 * Sizes of a measured block of text, in pixels.
 */
public final class TextMetrics {
    /**
     * All fields default to zero and bounds to null until a measurement fills them in.
     */
    public int ascent;
    public int descent;
    public int textWidth;
    public int lineHeight;
    public int textHeight;
    public int width;
    public int height;
    public int margin;
    public int strokeWidth;
    public Rect bounds;
}
