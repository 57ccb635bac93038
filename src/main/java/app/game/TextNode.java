/*
 * Draws one line of text glyph by glyph. Subclasses supply the characters through getLength and
 * getCharAt, and the font maps each character to a glyph texture and an advance width.
 * layoutGlyphs marks the textures dirty. draw copies color, scale and snapping into a shared
 * DrawableBitmap, shifts the start for CENTER or RIGHT alignment, then advances the pen by each
 * width times scale.
 */
package app.game;

import android.graphics.Paint;

public abstract class TextNode extends DisplayNode {
    private final DrawableBitmap drawer = new DrawableBitmap();
    public float scale;
    int color;
    protected TextSystem font;
    private boolean autoLayout;
    private float[] charWidths;
    private Paint.Align alignment;

    public TextNode() {
        reset();
    }

    public final void reset() {
        super.reset();
        this.color = 0xFFFFFFFF;
        this.scale = 1.0f;
        this.charWidths = null;
        this.alignment = Paint.Align.LEFT;
        this.autoLayout = true;
    }

    protected final void layoutGlyphs() {
        for (int i = 0; i < this.getLength(); ++i) {
            // The font must be set first, since every character is looked up through it.
            this.font.getGlyphTexture(this.getCharAt(i)).markDirty();
        }
    }

    public final void draw(float tick1, float tick2, float tick3, float tick4, float tick5) {
        float localTick1 = 0.0f;
        if (DebugFlags2.DEBUG) {
            ThreadUtils.checkSurfaceThread();
        }
        this.drawer.pixelSnap = this.autoLayout;
        this.drawer.color = this.color;
        this.drawer.setScale(this.scale);
        this.drawer.texCoords = this.charWidths;
        switch (this.alignment) {
            case LEFT:
            default:
                break;
            case CENTER:
                // measureWidth is unscaled, so it is multiplied here: width 100 at scale 0.5 with
                // CENTER starts 25 to the left.
                localTick1 = -measureWidth() * this.scale / 2.0f;
                break;
            case RIGHT:
                localTick1 = -measureWidth() * this.scale;
        }

        for (int i = 0; i < this.getLength(); ++i) {
            Texture glyph = this.font.getGlyphTexture(this.getCharAt(i));
            this.drawer.setTexture(glyph);
            this.drawer.draw(tick1 + localTick1, tick2, tick3, tick4, tick5);
            // The advance uses the font's character width, not the glyph texture width, matching
            // measureWidth so the alignment stays consistent.
            localTick1 += this.font.charWidth(this.getCharAt(i)) * this.scale;
        }

    }

    /**
     * Called only for CENTER or RIGHT alignment; LEFT never measures.
     */
    private float measureWidth() {
        float totalWidth = 0;

        for (int i = 0; i < this.getLength(); ++i) {
            totalWidth += this.font.charWidth(this.getCharAt(i));
        }

        return totalWidth;
    }

    abstract char getCharAt(int index);

    abstract int getLength();
}
