/*
 * Immutable event payload that carries a boolean flag and a string; the constructor's paused
 * argument is stored as flag.
 */
package app.game;

public final class BooleanStringParams implements EventPayload {
    public final boolean flag;
    public final String text;

    public BooleanStringParams(boolean paused, String text) {
        super();
        this.flag = paused;
        this.text = text;
    }
}
