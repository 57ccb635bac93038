package app.game;

/**
 * An effect that can be reset.
 */
public interface Effect {

    /**
     * Returns the effect to its inactive or unfinished state so it can be reused.
     */
    public void reset();

}
