/*
 * Tracks whether rendering is continuous and sets the view's render mode to match. That mode is 1
 * while continuous, otherwise the idle mode given at construction.
 */
package app.game;

import dk.lantevik.opengl.GLSurfaceView;

public final class GlRenderModeController {


	private final GLSurfaceView view;
	boolean continuous;
	private final int idleRenderMode;

	public GlRenderModeController(GLSurfaceView sgv, int idleRenderMode) {
		this.view = sgv;
		this.idleRenderMode = idleRenderMode;
	}

	public final void setContinuous(boolean continuous) {
		this.continuous = continuous;
		this.view.setRenderMode(this.continuous ? 1 : this.idleRenderMode);
	}

}
