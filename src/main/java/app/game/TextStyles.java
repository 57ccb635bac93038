/*
 * Holds medium and large stroked text systems, fetched from UIResources at construction, plus
 * shared default and large margin values.
 */
package app.game;

import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;

public final class TextStyles {
    public static int defaultMargin = 15;
    public static int largeMargin = 25;
    public TextSystem mediumFont;
    public TextSystem largeFont;

    public TextStyles() {
        super();
        this.mediumFont = UIResources.getStrokedText(TextSize.Medium);
        this.largeFont = UIResources.getStrokedText(TextSize.Large);
    }
}
