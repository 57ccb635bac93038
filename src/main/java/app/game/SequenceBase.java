package app.game;

/**
 * Hands out consecutive ids to the static fields of its subclasses as they are initialised.
 */
public class SequenceBase {
    /**
     * Shared by all subclasses, so ids stay distinct across them; it starts at 0.
     */
    protected static int nextKind;
}
