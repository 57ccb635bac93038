/*
 * Holds fixed display settings: the default density and landscape orientation, both set once in a
 * static initializer.
 */
package app.game;

import dk.lantevik.resources.DisplayOrientation;
import dk.lantevik.views.DensityConfig;

public final class DisplayConfig {
    public static final DensityConfig density;
    public static final DisplayOrientation orientation;

    static {
        density = DensityConfig.DENSITY_DEFAULT;
        orientation = DisplayOrientation.LANDSCAPE;
    }
}
