package app.game;

/**
 * Marker argument of BitsliceCipher's public constructor; carries nothing.
 */
public final class ConstructionToken {
}
