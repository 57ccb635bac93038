package app.game;

import dk.lantevik.opengl.GLSurfaceView;

/**
 * Chooses the config closest to the given r,g,b,a sizes, with a 16-bit depth buffer when depth is
 * asked for and no stencil.
 */
public class ComponentSizeChooser extends ComponentConfigChooser {

    public ComponentSizeChooser(GLSurfaceView view, int r, int g, int b, int a, boolean depth) {
        // Depth is either 16 bits or none, and stencil is always 0.
        super(view, r, g, b, a, depth ? 16 : 0, 0);
    }
}
