package dk.lantevik.views;

/**
 * How screen density is applied to the game's layout.
 */
public enum DensityConfig {
    /**
     * The only value, so every switch over this takes this case.
     */
    DENSITY_DEFAULT
}
