/*
 * Holds one rendered character: its texture, the TextSystem that made it, and its advance width in
 * game units.
 */
package app.game;

public final class Glyph {

	public Glyph(final TextSystem owner, final Texture texture, final float width) {
		super();
		this.owner = owner;
		this.texture = texture;
		this.width = width;
	}

	public final float width;
	final TextSystem owner;
	final Texture texture;

}
