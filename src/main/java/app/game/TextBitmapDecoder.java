/*
 * Renders one or more lines of text into a transparent bitmap, acting as a BitmapDecoder so that
 * text can be handled like an image resource. TextMeasurer supplies the size, bounds, margin and
 * line metrics. decode either reports those sizes for a bounds-only request, or allocates a bitmap
 * and draws each line with the outline first. The resource name and context passed to decode are
 * ignored, and the scale comes from Engine.screenConfig.pixelScale.
 */
package app.game;

import android.graphics.Color;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Arrays;

public final class TextBitmapDecoder implements BitmapDecoder {

    private final TextMeasurer textLayout;
    private final Paint paint;
    private final String[] text;
    private final Paint strokePaint; //非空时先于 paint 绘制

    /**
     * Builds a single-line decoder from a string resource, with no outline paint.
     */
    public TextBitmapDecoder(TextMeasurer textLayout, Paint paint, int message_id,  Resources resources) {
        this(textLayout, paint, null, resources.getString(message_id));
    }

    public TextBitmapDecoder(TextMeasurer layout, Paint paint, Paint strokePaint, String... text) {
        this.textLayout = layout;
        this.paint = paint;
        this.text = text;
        this.strokePaint = strokePaint;
    }

    public final Bitmap decode(Context ctx, String resources, BitmapFactory.Options options){

        if (options.inJustDecodeBounds) {
            //只计算尺寸，不生成位图
            TextMetrics metrics = this.textLayout.measure(this.strokePaint != null ? this.strokePaint : this.paint, this.text);

            options.outWidth = metrics.width;

            options.outHeight = metrics.height;

            return null;
        } else {

            TextMeasurer layout = this.textLayout;
            Paint p = this.paint;
            Paint p2 = this.strokePaint;
            String[] text = this.text;

            boolean mask = text != null && p != null;

            TextMetrics metrics = layout.measure(p2 != null ? p2 : p, text);

            Rect bounds = metrics.bounds;
            int lineHeight = metrics.lineHeight;
            int verticalPadding = bounds.top + bounds.bottom;
            int horizontalPadding = bounds.left + bounds.right;
            int width = metrics.width;
            // The full bitmap adds the margin at both top and bottom to the measured height.
            int height = metrics.height + metrics.margin * 2;
            // Example: width 100, horizontal padding 4, text width 80 and margin 2 give x = (100 -
            // 4 - 80) / 2 + 2 = 10.
            int x = (width - horizontalPadding - metrics.textWidth) / 2 + metrics.margin;
            int y = (height - verticalPadding - metrics.textHeight) / 2 - metrics.margin;

            Paint.Align align = p != null ? p.getTextAlign() : null;
            // Shifts the start for CENTER and RIGHT, because drawText anchors at the aligned point
            // of the text rather than its left edge.
            if (align == Paint.Align.CENTER) {
                x += (metrics.textWidth - layout.padding) / 2;
            } else if (align == Paint.Align.RIGHT) {
                x += metrics.textWidth - layout.padding;
            }

            Bitmap bitmap = BitmapUtil.createBitmap(width, height, layout.bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            BitmapUtil.clearDensity(canvas);
            bitmap.eraseColor(Color.TRANSPARENT);

            // With no text or no fill paint, an empty transparent bitmap of the measured size is
            // returned.
            if(!mask){
                return bitmap;

            }

            for(int i = 0; i < text.length; ++i) {

                // The outline is drawn first so the fill lands on top; each line is offset
                // downward by one lineHeight.
                if (p2 != null) {
                    canvas.drawText(text[i], bounds.left + x, bounds.top + i * lineHeight + metrics.ascent + y, p2);
                }

                canvas.drawText(text[i], bounds.left + x, bounds.top + i * lineHeight + metrics.ascent + y, p);
            }

            return bitmap;
        }
    }

    public final float getScale() {

        return Engine.screenConfig.pixelScale;
    }

    public final float getDisplayScale() {
        return Engine.screenConfig.pixelScale;
    }

    public final String toString() {

        return Arrays.toString(this.text);
    }
}
