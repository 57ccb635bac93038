/*
 * Draws a polyline from 2D float vertices with glDrawArrays in GL_LINE_STRIP mode, from index
 * first for vertexCount vertices. It turns off texture coordinates and per-vertex color,
 * optionally tints and transforms the lines, then restores the modelview and color. vertexBuffer
 * must be set before draw, since reset clears it to null.
 */
package app.game;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class VertexArrayNode extends DisplayNode {
    public int color = 0xFFFFFFFF;
    public float alpha = 1.0f;
    FloatBuffer vertexBuffer;
    int first;
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    int vertexCount;
    private Texture texture;

    VertexArrayNode() {
    }

    public final void reset() {
        super.reset();
        this.color = 0xFFFFFFFF;
        this.alpha = 1.0f;
        this.vertexCount = 0;
        this.vertexBuffer = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }

    public final void draw(float tick1, float tick2, float tick3, float tick4, float tick5) {
        if (DebugFlags2.DEBUG) {
            ThreadUtils.checkSurfaceThread();
        }
        GL10 gl = GlState.getGL10();
        // Without a GL object nothing is drawn and no state changes.
        if (gl != null) {
            GlState.setTexture2dEnabled(this.texture != null);
            GlState.setVertexArrayEnabled(true);
            GlState.setVertexArrayEnabled(true);
            GlState.setTexCoordEnabled(false);
            GlState.setTexture2dEnabled(false);
            GlState.setColorEnabled(false);

            // Rewinds the buffer so the GL pointer reads from the first vertex.
            this.vertexBuffer.position(0);
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, this.vertexBuffer);

            // The tint is premultiplied by alpha: alpha 0.5 with 0xFF00FF00 gives (0, 0.5, 0,
            // 0.5). Unlike DrawCall, globalScale is not applied.
            boolean isTinted = !(this.alpha < 1.0f) && this.color == 0xFFFFFFFF ? false : true;

            if (isTinted) {
                gl.glColor4f(this.alpha * ((this.color >> 16) & 0xFF) / 255.0f, this.alpha * ((this.color >> 8) & 0xFF) / 255.0f,
                        this.alpha * (this.color & 0xFF) / 255.0f,
                        this.alpha);
            }


            // The matrix is touched only when a scale or offset differs from neutral; the offset
            // is multiplied by tick3.
            boolean useMatrix = !(this.scaleX == 1.0f && this.scaleY == 1.0f && tick3 == 1.0f && tick1 == 0.0f && tick2 == 0.0f);

            if (useMatrix) {
                gl.glTranslatef(tick1 * tick3, tick2 * tick3, 0.0f);
                gl.glScalef(this.scaleX * tick3, this.scaleY * tick3, 1.0f);
            }

            gl.glDrawArrays(GL10.GL_LINE_STRIP, this.first, this.vertexCount);

            if (useMatrix) {
                // Resets modelview to identity, so a transform does not carry over to the next
                // node.
                gl.glLoadIdentity();
            }

            if (isTinted) {
                // Puts the current color back to opaque white so later draws are not tinted.
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            }

        }

    }

}
