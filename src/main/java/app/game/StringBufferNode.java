/*
 * TextNode that reads its characters from a StringBuffer. setText stores the buffer and font, then
 * marks each character's glyph texture dirty.
 */
package app.game;

public class StringBufferNode extends TextNode {
    private StringBuffer text;

    public final void setText(StringBuffer buffer, TextSystem source) {
        this.text = buffer;
        this.font = source;
        this.layoutGlyphs();
    }

    final int getLength() {
        return this.text.length();
    }

    final char getCharAt(int index) {
        return this.text.charAt(index);
    }
}
