/*
 * Draws an integer as a row of glyph textures. Indices 0 to 9 are digits, 10 is the minus sign, 11
 * the separator before the secondary digits, 12 a prefix for non-negative values, 13 a suffix, and
 * 14 and 15 an enclosing pair. setup stores the value, the glyph set and the fixed cell width.
 * draw splits the value into digits, measures the total width to apply the alignment, then draws
 * each part from left to right.
 */
package app.game;

import android.graphics.Paint;

public class DrawRequest extends DisplayNode {
    private final int[] primaryDigits = new int[10];
    private final int[] secondaryDigits = new int[10];
    /**
     * One DrawableBitmap is reused for every glyph; draw copies this node's snap, color and scale
     * into it before any glyph is drawn.
     */
    private final DrawableBitmap drawer = new DrawableBitmap();
    public int color;
    private int primaryCount;
    private int minCount;
    private int secondaryCount;
    private int secondaryValue;
    private boolean hasExtra1;
    private boolean hasExtra2;
    private boolean drawBorder;
    private float scale;
    private float fixedWidth;
    private boolean fixedAdvance;
    private boolean usesAltGlyph;
    public Paint.Align align;
    private Texture[] glyphs;

    public DrawRequest() {
        reset();
    }

    public final void reset() {
        super.reset();
        this.minCount = 0;
        this.color = 0xFFFFFFFF;
        this.scale = 1.0f;
        this.fixedAdvance = false;
        this.usesAltGlyph = false;
        this.align = Paint.Align.LEFT;
        this.secondaryCount = 0;
        this.secondaryValue = 0;
        this.hasExtra1 = false;
        this.hasExtra2 = false;
        this.drawBorder = true;
    }

    public final void setup(int value, Texture[] tex, float targetWidth) {
        this.primaryCount = value;
        this.glyphs = tex;
        this.fixedWidth = targetWidth;
        this.secondaryCount = 0;
        // Every texture in the set is marked dirty, not only the glyphs this value uses.
        for (final Texture texture : this.glyphs) {
            texture.markDirty();
        }
    }

    public final void draw(float xPos, float yPos, float alpha, float scale, float de) {
        if (DebugFlags2.DEBUG) {
            ThreadUtils.checkSurfaceThread();
        }
        this.drawer.pixelSnap = this.drawBorder;
        this.drawer.color = this.color;
        this.drawer.setScale(this.scale);
        int isNegative = this.primaryCount < 0 ? 1 : 0;
        int number = this.primaryCount;
        // Integer.MIN_VALUE cannot be negated, so it is clamped: -2147483648 draws as a minus sign
        // followed by 2147483647.
        if (number >= 0.0f) {
        } else if (number == 0x80000000) {
            number = 0x7FFFFFFF;
        } else {
            number = -number;
        }
        int primaryCount = splitDigits(number, this.primaryDigits, this.minCount);

        int wholeDigits;
        if (this.secondaryCount > 0) {
            wholeDigits = splitDigits(this.secondaryValue, this.secondaryDigits, this.secondaryCount);
        } else {
            wholeDigits = 0;
        }


        if (this.minCount > 0) {
            while (primaryCount < this.minCount) {
                this.primaryDigits[primaryCount++] = 0;
            }
            primaryCount = this.minCount;
        }

        // Glyphs 10 to 12 are read on every draw, so the set needs at least 13 entries; the flags
        // for 13 to 15 raise that to 16.
        Texture texture = this.glyphs[10];
        Texture texture2 = this.glyphs[11];
        Texture texture3 = this.glyphs[12];
        float totalWidth;
        if (this.fixedAdvance) {
            // In fixed mode every digit takes one cell of fixedWidth. Three primary digits at 20
            // give 60, and the separator adds its own width, truncated to an int.
            totalWidth = (wholeDigits > 0 ? wholeDigits * this.fixedWidth + (int) texture2.width : 0.0f) + this.fixedWidth * primaryCount;
        } else {
            totalWidth = 0.0f;
            for (int i = 0; i < primaryCount; ++i) {
                // Proportional widths are truncated to ints for each glyph, while the sign, prefix
                // and extras below are added untruncated.
                totalWidth = (int) this.glyphs[this.primaryDigits[i]].width + totalWidth;
            }

            if (wholeDigits > 0) {
                totalWidth = (int) texture2.width + totalWidth;
                int i = 0;

                while (i < wholeDigits) {
                    totalWidth = (int) this.glyphs[this.secondaryDigits[i]].width + totalWidth;
                    ++i;
                }
            }
        }

        if (isNegative != 0) {
            totalWidth += texture.width;
        }

        if (this.usesAltGlyph && isNegative == 0) {
            totalWidth += (texture3.width);
        }

        if (this.hasExtra1) {
            totalWidth += (this.glyphs[13].width);
        }

        if (this.hasExtra2) {
            totalWidth += (this.glyphs[14].width) + (this.glyphs[15].width);
        }

        // totalWidth is in unscaled glyph units, so it is multiplied by scale. A width of 60 at
        // scale 2 with CENTER moves the start 60 to the left.
        switch (this.align) {
            case LEFT:
            default:
                break;
            case CENTER:
                xPos += -totalWidth * this.scale / 2.0f;
                break;
            case RIGHT:
                xPos += -totalWidth * this.scale;
        }

        if (this.hasExtra2) {
            xPos = this.drawGlyph(this.glyphs[14], xPos, yPos, alpha, scale, de);
        }

        if (isNegative != 0) {
            xPos = this.drawGlyph(texture, xPos, yPos, alpha, scale, de);
        } else if (this.usesAltGlyph) {
            xPos = this.drawGlyph(texture3, xPos, yPos, alpha, scale, de);
        }

        // Digits are stored least significant first, and drawDigits walks them backwards: 305 is
        // stored as 5,0,3 and drawn as 3,0,5.
        xPos = this.drawDigits(xPos, yPos, alpha, scale, de, this.primaryDigits, primaryCount);

        if (wholeDigits > 0) {
            xPos = this.drawGlyph(texture2, xPos, yPos, alpha, scale, de);
            xPos = this.drawDigits(xPos, yPos, alpha, scale, de, this.secondaryDigits, wholeDigits);
        }

        if (this.hasExtra1) {
            xPos = this.drawGlyph(this.glyphs[13], xPos, yPos, alpha, scale, de);
        }

        if (this.hasExtra2) {
            this.drawGlyph(this.glyphs[15], xPos, yPos, alpha, scale, de);
        }
    }

    /**
     * Returns the next pen x, advanced by the glyph width times this node's scale; the scale
     * argument only goes to the drawer.
     */
    private float drawGlyph(Texture glyph, float x, float y, float alpha, float scale, float de) {
        this.drawer.setTexture(glyph);
        this.drawer.draw(x, y, alpha, scale, de);
        return glyph.width * this.scale + x;
    }

    private float drawDigits(float localX, float localY, float alpha, float scale, float de, int[] digitArray, int length) {
        for (int i = length - 1; i >= 0; --i) {
            Texture glyph = this.glyphs[digitArray[i]];
            // In fixed mode a narrow glyph is pushed right within its cell: cell 20, glyph 14 and
            // scale 1 give a shift of 6.
            localX += this.fixedAdvance ? (this.fixedWidth - glyph.width) * this.scale : 0;
            localX = this.drawGlyph(glyph, localX, localY, alpha, scale, de);
        }


        return localX;
    }

    private static int splitDigits(int value, int[] digits, int minCount) {
        int count = 0;
        // The do-while runs at least once, so 0 yields the single digit 0; extraction stops after
        // 10 digits, the array length.
        do {
            digits[count] = value % 10;
            value /= 10;
            ++count;
        } while (value > 0 && count < digits.length);

        if (count < digits.length) {
            // A -1 marker follows the last digit when there is room.
            digits[count] = -1;
        }

        // A positive minCount is returned as given, even when the value has more digits: 12345
        // with minCount 3 returns 3, so only 3, 4 and 5 are drawn.
        if (minCount > 0) {
            while (count < minCount) {
                digits[count++] = 0;
            }
        } else {
            minCount = count;
        }

        return minCount;
    }
}
