/*
 * Global, mutable UI text sizes with a large-text flag; every field is static and starts at a
 * fixed value.
 */
package app.game;

import dk.lantevik.resources.UIResources.TextSize;

public final class UiTextSizes {
    // UI Text Styles
	public static boolean useLargeText = false;
    public static TextSize titleSize = TextSize.XXL;
	public static TextSize headerSize = TextSize.Large;
	public static TextSize bodySize = TextSize.Medium;
	public static TextSize captionSize = TextSize.Large;
}
