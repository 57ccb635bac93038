package app.game;

/**
 * Listener of an ad load (type only).
 */
interface AdListener2 {
}
