/*
 * Draws a circle from one shared ring of 20 unit-circle vertices, scaled by the radius.
 */
package app.game;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * Draw a circle through 20 points.
 */
public class DrawableCircle extends VertexArrayNode {

	public DrawableCircle() {
	}

	private static FloatBuffer circleVertices;

	public final void setRadius(float radius) {
		// The ring is built once, on the first setRadius call, and every instance shares it.
		if (circleVertices == null){
			circleVertices = MemoryUtil.createFloatBuffer();
			((Buffer) circleVertices).position(0);
			float angle = 0;
			//precalc
			for (int i = 0; i < 20; i++) {
				circleVertices.put(0.0f + 1.0f * (float) Math.cos(angle));
				circleVertices.put(0.0f + 1.0f * (float) Math.sin(angle));
				angle += 0.33069396f; //19 steps, so the last point closes the circle
			}
		}
		// The unit ring is stretched to the radius through the node scale.
		this.scaleX = radius;
		this.scaleY = radius;

		this.vertexBuffer = circleVertices;
		this.first = 0;
		// All 20 precomputed points are used, starting at index 0.
		this.vertexCount = 20;
	}

}
