package app.game;

/**
 * Draw settings of a TextLabel.
 */
public final class TextRenderer {
    /**
     * Underline offset from the text's top edge, as a fraction of the digit height (y points down,
     * so 1 is just under the text).
     */
    public static float underlineOffset = 1f;

    /**
     * The label these settings belong to; it is fixed at construction and never reassigned.
     */
    public final TextLabel label;

    public TextRenderer(TextLabel label) {
        this.label = label;
    }
}
