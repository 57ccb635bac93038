package app.game;

/**
 * What the licence server answered: a granted licence is enabled and carries the key.
 */
final class LicensePolicy {
    /**
     * The defaults are false and null, so an unset policy reads as not granted.
     */
    boolean enabled;
    String key;
}
