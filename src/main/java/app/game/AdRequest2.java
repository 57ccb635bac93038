package app.game;

/**
 * Config of an ad request (type only).
 */
final class AdRequest2 {
}
