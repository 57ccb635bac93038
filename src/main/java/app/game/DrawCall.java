/*
 * Draws one mesh with fixed-function OpenGL ES 1.x, with optional texture, tint, scale and
 * rotation. reset restores white, opaque, unscaled values with no texture or mesh. setFrame
 * attaches a texture. draw pushes these settings into GL state, calls the mesh's draw, then
 * returns the modelview and the color or texture environment to their defaults. material must be
 * set before draw, because draw dereferences it without a check.
 */
package app.game;

import dk.lantevik.views.GameEventActivity;

import javax.microedition.khronos.opengles.GL10;

public class DrawCall extends BaseNode {
    public int color;
    /** The layer PatchDrawable gives its draws. */
    public int layer;
    public float alpha;
    public Mesh material;
    public float rotation;
    float scaleX;
    float scaleY;
    private Texture animation;
    private float offsetX;
    private float offsetY;
    private boolean flipped;
    private float zoom;

    public DrawCall() {
        reset();
    }

    public final void reset() {
        super.reset();
        this.color = 0xFFFFFFFF;
        this.alpha = 1.0f;
        this.animation = null;
        this.material = null;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.zoom = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.rotation = 0.0f;
        this.flipped = false;
    }

    /**
     * tex must be non-null; it is marked dirty only while it is not loaded.
     */
    public final void setFrame(Texture tex, boolean isBackFacing) {
        this.animation = tex;
        this.flipped = isBackFacing;
        if (!this.animation.loaded) {
            this.animation.markDirty();
        }
    }

    public final void setScale(float scale) {
        this.scaleY = scale;
        this.scaleX = scale;
    }

    public final void update() {
        float globalSc = globalScale;
        int isTinted = !(this.alpha < 1.0f) && this.color == 0xFFFFFFFF && globalSc == 1.0f ? 0 : 1;
        int isDeformed = this.animation == null ? 0 : 1;

        if (isTinted != 0 && this.material.hasColors && GlState.hasGL11() && Engine.screenConfig.texCombineAllowed && isDeformed == 0) {
            GameEventActivity activity = Engine.activity;
        }
    }

    /**
     * tick1 and tick2 are an offset that is multiplied by tick3, the overall scale. tick4 times
     * tick3 chooses the mip level, and tick5 is not read. The debug check requires the GL surface
     * thread.
     */
    public final void draw(float tick1, float tick2, float tick3, float tick4, float tick5) {
        if (DebugFlags2.DEBUG) {
            ThreadUtils.checkSurfaceThread();
        }
        GL10 gl = GlState.getGL10();
        boolean isDeformed = this.animation != null;
        if (isDeformed) {
            this.animation.addToLibrary();
        }

        boolean useMatrix = this.offsetX != 0.0f || this.offsetY != 0.0f || this.zoom != 1.0f;

        boolean setAlpha = false;
        boolean setTexEnv = false;

        // The mesh enables its client arrays first, with texture coordinates depending on whether
        // a texture is attached.
        this.material.enableClientStates(isDeformed);

        if (useMatrix) {
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glScalef(this.zoom, this.zoom, 0.0f);
            gl.glTranslatef(this.offsetX, this.offsetY, 0.0f);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }

        if (isDeformed) {
            // Select MipMap level
            int level = 0;
            if (this.animation.maxLevels > 1) {
                // A single-level texture always uses level 0; otherwise the texture maps the
                // on-screen scale tick4*tick3 to a level.
                level = this.animation.mipLevelFor(tick4 * tick3);
            }
            GlState.bindTexture(this.animation.nameIndices[level]);
        }

        float globalSc = globalScale;
        // A tint is needed when alpha is below 1, the color is not opaque white, or globalScale is
        // not 1. Color channels are premultiplied by alpha and globalScale: alpha 0.5 with
        // 0xFFFF0000 gives (0.5, 0, 0, 0.5).
        boolean isTinted = !(this.alpha < 1.0f) && this.color == 0xFFFFFFFF && globalSc == 1.0f ? false : true;
        if (isTinted) {
            if (this.material.hasColors && GlState.hasGL11() && Engine.screenConfig.texCombineAllowed) {
                if (isDeformed) {
                    // Tint through the texture environment of the first frame
                    if (!this.material.textured) {
                        // An untextured mesh disables 2D texturing and uses a combine environment;
                        // a textured mesh uses a modulate environment, both bound to texture level
                        // 0.
                        GlState.setTexture2dEnabled(false);
                        GlState.setCombineEnv(this.animation.nameIndices[0], this.alpha * globalSc * ((this.color >> 16) & 0xFF) / 255.0f,
                                this.alpha * globalSc * ((this.color >> 8) & 0xFF) / 255.0f, globalSc * this.alpha * (this.color & 0xFF) / 255.0f, this.alpha);
                    } else {
                        GlState.setModulateEnv(this.animation.nameIndices[0], this.alpha * globalSc * ((this.color >> 16) & 0xFF) / 255.0f,
                                this.alpha * globalSc * ((this.color >> 8) & 0xFF) / 255.0f, globalSc * this.alpha * (this.color & 0xFF) / 255.0f, this.alpha);
                    }
                    // Records that cleanup must turn texturing off rather than reset the vertex
                    // color.
                    setTexEnv = true;
                } else if (DebugFlags2.DEBUG) {
                    GameEventActivity activity = Engine.activity;
                }
            } else {
                // Vertex color is the fallback when the mesh has no colors, GL11 is missing or
                // texCombineAllowed is false.
                gl.glColor4f(this.alpha * globalSc * ((this.color >> 16) & 0xFF) / 255.0f, this.alpha * globalSc * ((this.color >> 8) & 0xFF) / 255.0f,
                        globalSc * this.alpha * (this.color & 0xFF) / 255.0f,
                        this.alpha);
                setAlpha = true;
            }
        }


        if (tick1 != 0.0f || tick2 != 0.0f) {
            // The offset is multiplied by tick3 so it is given in unscaled units.
            gl.glTranslatef(tick1 * tick3, tick2 * tick3, 0.0f);
        }

        if (tick3 != 1.0f || this.scaleX != 1.0f || this.scaleY != 1.0f || this.flipped) {
            // When flipped, the scale also takes on the texture's pixel size, so an animation must
            // be set. For example, scaleX 1, tick3 2 and width 64 give an x scale of 128.
            gl.glScalef(this.scaleX * tick3 * (this.flipped ? this.animation.width : 1), this.scaleY * tick3 * (this.flipped ? this.animation.height : 1), 1.0f);
        }

        if (this.rotation != 0.0f) {
            gl.glRotatef(this.rotation, 0.0f, 0.0f, 1.0f);
        }

        this.material.draw(gl, isDeformed);

        if (useMatrix) {
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }

        // Resetting modelview to identity after each draw keeps this node's translate, scale and
        // rotate out of the next node.
        gl.glLoadIdentity();

        // Rendering cleanup
        if (setTexEnv) {
            // Only the path that set state is undone: the texture environment path turns texturing
            // off, and the vertex color path goes back to opaque white.
            GlState.disableTexture2D();
        } else if (setAlpha) {
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }


}
