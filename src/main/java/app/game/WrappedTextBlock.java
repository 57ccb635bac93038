/*
 * Breaks text into lines no wider than a limit and stacks one TextLabel per line in a vertical
 * Layout, recording the number of lines in lineCount. A break falls at the last space when there
 * is one, and otherwise just before the character that overflowed.
 */
package app.game;

import java.util.ArrayList;

public final class WrappedTextBlock extends Layout {
    public WrappedTextBlock(String text, TextSystem font, int wrapColumn) {
        // The limit is the width of the '0' glyph times the column count, truncated to an int.
        this((int) (wrapColumn * font.getGlyph('0').width), text, font);
    }

    public WrappedTextBlock(float maxWidth, String text, TextSystem font) {
        super(false);
        ArrayList<String> lines = new ArrayList<String>();
        int startIndex = 0;
        int lastSpaceIndex = -1;
        int i = 0;

        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isSpaceChar(c)) {
                lastSpaceIndex = i;
            }
            float width = font.measureRange(text, startIndex, i);
            // An overflow breaks at the last space and skips that space; for example, if "hello
            // world" overflows at the r, the line is "hello" and scanning resumes at the w. With
            // no space, the line ends before the current character.
            if (width > maxWidth) {
                if (lastSpaceIndex == -1) {
                    final String line = text.substring(startIndex, i);
                    lines.add(line);
                    startIndex = i;
                } else {
                    final String line = text.substring(startIndex, lastSpaceIndex);
                    lines.add(line);
                    startIndex = lastSpaceIndex + 1;
                    // i is set to the space so that the i++ below moves to the new line's first
                    // character.
                    i = lastSpaceIndex;
                }
                lastSpaceIndex = -1;
            }
            i++;
        }

        // The remaining text becomes the last line, even if it is empty.
        final String line = text.substring(startIndex, i);
        lines.add(line);

        if (Engine.settings.yAxisDown) {
            for (int j = 0; j < lines.size(); j++) {
                String s = lines.get(j);
                addChild(TextLabel.create(s, font));
            }
        } else {
            // Lines are added in reverse order unless y points down (settings.yAxisDown).
            for (int j = lines.size() - 1; j >= 0; j--) {
                String s = lines.get(j);
                addChild(TextLabel.create(s, font));
            }
        }
        lineCount = lines.size();
    }

    public int lineCount;
}
