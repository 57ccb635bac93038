/*
 * Draws one line of text from a mutable buffer each frame during update, optionally with a thin
 * line under it, and sizes itself to the measured text. The constructors send string resource ids
 * through Engine.host.getString and click targets through Engine.host.createWidget, and all of
 * them end in the (String, TextSystem) constructor. setNumber rewrites the buffer in place with
 * decimal digits.
 */
package app.game;

public final class TextLabel extends Widget {
    public int fontIndex = -1;
    TextSystem font;
    StringBuffer text;
    /**
     * When true, update also draws a line under the text.
     */
    boolean showBackground;
    private final TextRenderer renderer;

    @Override
    public final Object clone() {
        // Cloning fails here as well, because copy always throws.
        return copy();
    }

    public TextLabel(String text, TextSystem font) {
        // Null text is refused; an empty string stands for no text.
        if (text == null) {
            throw new IllegalArgumentException("use empty string");
        }
        this.font = font;
        this.text = new StringBuffer(text);
        showBackground = false;
        renderer = new TextRenderer(this);
    }

    public TextLabel() {
        this("", (TextSystem) null);
    }

    public TextLabel(int stringId, ClickTarget clickTarget) {
        this(stringId, Engine.host.createWidget(clickTarget));
    }

    public TextLabel(String s, ClickTarget clickTarget) {
        this(s, Engine.host.createWidget(clickTarget));
    }

    public TextLabel(ClickTarget clickTarget) {
        this("", Engine.host.createWidget(clickTarget));
    }

    public TextLabel(TextSystem font) {
        this("", font);
    }

    public TextLabel(int stringId, TextSystem font) {
        this(Engine.host.getString(stringId), font);
    }

    public static TextLabel create(String s, ClickTarget clickTarget) {
        return new TextLabel(s, clickTarget);
    }

    public static TextLabel create(String str, TextSystem font) {
        return new TextLabel(str, font);
    }

    @Override
    public final float getMinWidth() {
        // Width is the measured text times the scale, or the base minimum if that is larger.
        return Math.max(font.measureText(text) * getScale(), super.getMinWidth());
    }

    @Override
    public final float getMinHeight() {
        return Math.max((!"".equals(text) ? font.digitHeight : 0) * getScale(), super.getMinHeight());
    }

    /**
     * Rewrites the buffer as the decimal digits of number, first trimming or padding it to the
     * digit count. For example, for 305, log10 is about 2.48, which gives 3 digits; the buffer is
     * sized to 3 and filled right to left with 5, 0, 3. Zero gives the single digit 0.
     */
    public final void setNumber(int number) {
        int digits = 1;
        if (number != 0) {
            digits = (int) (Math.log10(number) + 1);
        }
        text.ensureCapacity(digits);
        if (text.length() > digits) {
            text.delete(digits, text.length());
        }
        while (text.length() < digits) {
            // Padding characters are placeholders; the loop below overwrites each of them.
            text.append('a');
        }
        for (int i = digits - 1; i >= 0; i--) {
            try {
                text.setCharAt(i, (char) ((number % 10) + '0'));
            }
            catch (StringIndexOutOfBoundsException e) {
                DebugLog.warnWithThrowable("FourPixels", "Fix me, bad index: " + i, e);
            }
            number /= 10;
        }
    }

    @Override
    public final Widget copy() {
        throw new RuntimeException("not supported");
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        TextLabel label = renderer.label;
        int normalColor = label.fontIndex;
        // The pressed state selects a different color value for the text.
        int color = label.pressed ? label.zOrder : normalColor;
        float x = label.getContentLeft();
        float y = label.getContentTop();
        // Text starts at the content origin, inside the margins, borders and padding, and takes
        // the label's scale.
        label.font.drawStringBuffer(label.text, x, y, label.getZOrder(), color).scale = label.getScale();
        if (label.showBackground) {
            // a thin line the width of the text, offset from its baseline
            float width = label.font.measureText(label.text);
            float offset = label.font.digitHeight * TextRenderer.underlineOffset;
            Engine.camera.createSprite(label.fontIndex, 1.0f, x, y + offset, width, 1.0f, label.getZOrder()).setScale(label.getScale());
        }
    }
}
