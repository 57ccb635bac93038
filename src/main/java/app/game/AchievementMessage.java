/*
 * Event payload that carries an int id and a string label.
 */
package app.game;

public final class AchievementMessage implements EventPayload {

	public int id;
	public String label;
}
