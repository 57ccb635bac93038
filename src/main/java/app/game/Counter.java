/*
 * Mutable count holder, starting at 0, stored as a map value so it can be incremented in place.
 */
package app.game;

public final class Counter
{
	public int count;
}
