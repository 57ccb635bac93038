/*
 * TextNode over a String. setText must assign the text and font before layoutGlyphs, which reads
 * both.
 */
package app.game;

public class StringNode extends TextNode {
    private String text;

    public final void setText(String string, TextSystem source) {
        this.text = string;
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
