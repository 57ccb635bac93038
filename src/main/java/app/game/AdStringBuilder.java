/*
 * Wraps a StringBuilder with chainable string appends; toString returns the text so far.
 */
package app.game;

final class AdStringBuilder {
	private final StringBuilder sb = new StringBuilder();

	final AdStringBuilder append(String text) {
		sb.append(text);
		return this;
	}

	@Override
	public final String toString() {
		return sb.toString();
	}
}
