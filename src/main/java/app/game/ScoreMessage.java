/*
 * Event payload with one string; showHighscores fills it with a map signature.
 */
package app.game;

public final class ScoreMessage implements EventPayload {

    public String value;

}
