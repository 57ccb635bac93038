package app.game;

/**
 * Marker interface.
 */
public interface ResourceKey {
}
