/*
 * Draws one texture as a sprite with OpenGL ES 1.x. The sprite can be scaled, centered, flipped,
 * rotated and tinted. draw optionally paints black offset copies as a trail, then the main copy;
 * each copy goes through drawTexture. drawTexture checks that the texture is defined and loaded,
 * scales the position, skips boxes wholly off the view, sets a colour only when tinting is needed,
 * and picks a mipmap level. It then draws with glDrawTexfOES when nothing needs a matrix, and
 * otherwise with a textured quad mesh under the model-view matrix. reset restores the defaults,
 * and DrawablePool calls it on release so a reused instance starts from them.
 */
package app.game;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * This is the basic class for drawing bitmaps onto the screen
 */
public class DrawableBitmap extends DisplayNode {

    /**
     * Must be set through setTexture before draw, since drawTexture reads it without a null check.
     */
    protected Texture texture;
    protected boolean horizontalFlip;
    protected boolean verticalFlip;
    /** in degrees */
    public float rotation;
    protected float scaleX;
    protected float scaleY;
    /**
     * Multiplies the red, green and blue channels and is used directly as alpha.
     */
    protected float opacity;
    /**
     * Origin fractions of the drawn width and height give the rotation pivot, used only on the
     * mesh path when rotation is non-zero; 0.5 means the centre.
     */
    protected float originX;
    protected float originY;
    /**
     * When true, baseX/baseY is the middle of the bitmap; otherwise it is the corner the bitmap is
     * drawn from.
     */
    protected boolean centered;
    /**
     * Only the low three bytes are read, as red, green and blue; -1 means white with no tint.
     */
    public int color;
    /**
     * Holds u0, v0, u1, v1 as fractions; when non-null, the mesh path is forced and a one-quad
     * mesh is built for that sub-rectangle.
     */
    public float[] texCoords;
    private float trailLength;
    private float stepSize;
    /**
     * When set, the position is floored to whole device pixels before drawing.
     */
    boolean pixelSnap;
    /** z passed to glDrawTexfOES. */
    float depth;
    /** Skip bitmaps that lie wholly outside the view. */
    static boolean clipToScreen = true;


    public DrawableBitmap() {
        reset();
    }

    @Override
    public final void reset() {
        // The parent state is reset first, then every sprite property returns to an unrotated,
        // unflipped, opaque, untinted default.
        super.reset();

        texture = null;
        scaleX = 1;
        scaleY = 1;
        originX = 0.5f;
        originY = 0.5f;
        opacity = 1;
        centered = false;
        horizontalFlip = false;
        verticalFlip = false;
        rotation = 0;
        // All bits are set, so red, green and blue each read as 255.
        color = -1;// -1 = white
        pixelSnap = false;
        texCoords = null;
        trailLength = 0;
    }

    public final void setCentered(boolean centered) {
        this.centered = centered;
    }

    public final void setOrigin(float x, float y) {
        originX = x;
        originY = y;
    }

    public final void setOpacity(float opacity) {
        this.opacity = opacity;
    }


    @Override
    public final void update() {
    }

    @Override
    public final void draw(float baseX, float baseY, float scale, float pixelScaleXX, float pixelScaleYY) {
        if (DebugFlags2.DEBUG){
            ThreadUtils.checkSurfaceThread();
        }

        final GL10 gl = GlState.getGL10();
        // With no current GL context, nothing is drawn.
        if (gl != null) {
            //trail effect.
            if (trailLength > 0) {
                // Example: trailLength 3 and stepSize 1 give black copies at offsets 3, 2 and 1,
                // shifted right and down in y, before the main copy.
                for (float i = trailLength; i > 0; i -= stepSize) {
                    drawTexture(baseX + i, baseY - i, scale, pixelScaleXX, pixelScaleYY, 0xFF000000, gl);
                }
            }
            // The main copy comes last, so it lies over the trail.
            drawTexture(baseX, baseY, scale, pixelScaleXX, pixelScaleYY, color, gl);
        }
    }

    /**
     * @return true if the texture was drawn with a mesh
     */
    private boolean drawTexture(final float baseX, final float baseY, final float scale, final float pixelScaleXX, final float pixelScaleYY, int color, GL10 gl) {
        final Texture texture = this.texture;

        // Each failure is reported rather than thrown, and returns false without drawing.
        if (!texture.isDefined()) {
            ExceptionHandler.handleCaughtException(new RuntimeException(
                    "Texture not defined, the texture must have been flushed after inserting this item on a queue: "
                            + Engine.activity.isFinishing() + ", "+ texture));
            return false;
        }
        if (!texture.loaded) {
            ExceptionHandler.handleCaughtException(new RuntimeException(
                    "Texture not loaded: " + Engine.activity.isFinishing() + ", " + texture));

            //try again
            texture.addToLibrary();
            // addToLibrary was just called to load the texture; if it is still not loaded, this
            // copy is skipped.
            if (!texture.loaded) {
                ExceptionHandler.handleCaughtException(new RuntimeException(
                        "Texture still not loaded: " + Engine.activity.isFinishing() + ", "+ texture));

                return false;
            }
        }

        final float opacity = this.opacity;

        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;
        // Texture size times the sprite's own scale; the camera scale is applied below.
        final float width = texture.width * scaleX;
        final float height = texture.height * scaleY;

        //calculate the top left corner of the bitmap
        final float x2;
        final float y2;
        final boolean centered = this.centered;
        // Example: width 40 at baseX 100 gives x2 = 80, so the bitmap spans 80 to 120.
        if (centered) {
            x2 = baseX - (width / 2f);
            y2 = baseY - (height / 2f);

        } else {
            x2 = baseX;
            y2 = baseY;
        }

        // These scaled coordinates are what the off-view test below compares with viewWidth and
        // viewHeight.
        float x = x2 * scale;
        float y = y2 * scale;
        if (pixelSnap) {
            // Example: x 10.3 with pixelScaleXX 2 gives floor(20.6) = 20, so x becomes 10.0.
            x = (float) Math.floor(x * pixelScaleXX) / pixelScaleXX;
            y = (float) Math.floor(y * pixelScaleYY) / pixelScaleYY;
        }

        final float correctedWidth = width * scale;
        final float correctedHeight = height * scale;

        final int viewWidth = Engine.screenConfig.viewWidth;
        final int viewHeight = Engine.screenConfig.viewHeight;
        //skip bitmaps that are completely outside the view
        if (clipToScreen && ((x + correctedWidth < 0) || (x > viewWidth) || (y + correctedHeight < 0) || (y > viewHeight))){
            return false;
        }

        // globalScale acts as an extra fade factor on the colour.
        final float alpha = DisplayNode.globalScale;
        final boolean useColor;
        // glColor4f is only touched when the result differs from opaque white. Example: color
        // 0xFF8000 at opacity 0.5 gives r 0.5, g about 0.25, b 0 and a 0.5, because the RGB values
        // are premultiplied.
        if (opacity < 1 || color != -1 || alpha != 1) {
            useColor = true;

            //r,g,b are [0..255], need to convert to [0..1]
            gl.glColor4f(
                    alpha * opacity * ((color >> 16) & 0xFF) / (float)0xFF, //r
                    alpha * opacity * ((color >> 8) & 0xFF) / (float)0xFF, //g
                    alpha * opacity * ((color) & 0xFF) / (float)0xFF, //b
                    opacity //a
            );
        } else {
            useColor = false;
        }

        //get the mipmap level
        int index;
        // The level is chosen from the final on-screen scale in pixels.
        if (texture.maxLevels > 1) {
            index = texture.mipLevelFor(scale * pixelScaleXX);
        } else {
            index = 0;
        }

        final boolean drawnWithMesh;
        // The fast path applies only when nothing needs a matrix or custom texture coordinates,
        // and the device supports draw-texture through GL 1.1.
        if (rotation == 0 && Engine.screenConfig.supportsDrawTexture && GlState.hasGL11() &&
                !verticalFlip && !horizontalFlip && texCoords == null) {
            //draw using GL 1.0 api
            final float width2 = correctedWidth * pixelScaleXX;
            final float height2 = correctedHeight * pixelScaleYY;
            // Client arrays are switched off because glDrawTexfOES reads no vertex,
            // texture-coordinate or colour arrays.
            GlState.setTexture2dEnabled(true);
            GlState.setTexCoordEnabled(false);
            GlState.setVertexArrayEnabled(false);
            GlState.setColorEnabled(false);

            GlState.bindTexture(texture.nameIndices[index]);

            //crop to the region of the texture at this level
            final int cropX = texture.croppedWidths[index];
            final int cropY = texture.croppedHeights[index];
            // The crop rectangle tells glDrawTexfOES which part of the bound level to sample.
            GlState.applyCrop(gl, texture, cropX, cropY, index, false);

            final float x2c = x * pixelScaleXX;
            final float y2c = y * pixelScaleYY;

            float drawY = y2c;
            // glDrawTexfOES measures y upward from the window bottom, so a top-down layout is
            // mirrored. Example: viewHeight 480, y2c 0 and height2 32 give drawY 448.
            if (Engine.settings.yAxisDown){
                drawY = Engine.screenConfig.viewHeight - y2c - height2;
            }
            ((GL11Ext) gl).glDrawTexfOES(x2c, drawY, depth, width2, height2);
            drawnWithMesh = false;
        } else {

            final MeshBuilder mesh;
            if (texCoords != null) {
                final float[] texCoords = this.texCoords;

                //calculate sub-texture
                mesh = MeshBuilder.create(1, 1, true, null);
                final float u0 = texCoords[0];
                final float v0 = texCoords[1];
                final float u1 = texCoords[2];
                final float v1 = texCoords[3];

                // The unit quad's vertex rectangle equals the UV fractions; the texture rectangle
                // scales them by the texture's cropX/cropY.
                mesh.setQuadRect(0, 0, u0, v0, u1, v1);
                mesh.setQuadTexRect(0, 0, u0 * texture.cropX, v0 * texture.cropY, u1 * texture.cropX, v1 * texture.cropY);
            } else {
                // Without sub-coordinates, the texture's own shared mesh is drawn.
                mesh = texture.mesh;
            }
            mesh.enableClientStates(true);

            GlState.bindTexture(texture.nameIndices[index]);

            if (rotation != 0) {
                final float offsetX;
                final float offsetY;

                // Example: originX 0.5 and correctedWidth 40 put the pivot 20 units right of x.
                offsetX = (originX * correctedWidth);
                offsetY = (originY * correctedHeight);

                // Translate to the pivot, rotate about z, then translate back, so the sprite turns
                // around its origin point rather than its corner.
                gl.glTranslatef(x + offsetX, y + offsetY, 0.0f);
                gl.glRotatef(rotation, 0, 0, 1);
                if (offsetX != 0 || offsetY != 0) {
                    gl.glTranslatef(-offsetX, -offsetY, 0);
                }
            } else {
                gl.glTranslatef(x, y, 0.0f);
            }

            // Shifting by the full size before mirroring keeps the flipped image inside the same
            // box.
            if (verticalFlip || horizontalFlip) {
                gl.glTranslatef(horizontalFlip ? correctedWidth : 0.0f,
                        verticalFlip ? correctedHeight : 0.0f, 0f);
                gl.glScalef(horizontalFlip ? -1 : 1, verticalFlip ? -1 : 1, 1);
            }
            // The mesh is stretched to the drawn size after any rotation and flip.
            gl.glScalef(correctedWidth, correctedHeight, 1.0f);

            final boolean bindVertexAndIndexBuffer = true;
            mesh.draw(gl, bindVertexAndIndexBuffer);

            // The model-view matrix is reset so the next drawable does not inherit this sprite's
            // transforms.
            gl.glLoadIdentity();
            drawnWithMesh = true;
        }
        // White is restored so later draws are not tinted by this sprite's colour.
        if (useColor)
            gl.glColor4f(1, 1, 1, 1);

        return drawnWithMesh;
    }

    /**
     * Set the scale of the image.
     * The scale is used as a matrix, hence scaling it from the top/left corner...
     *
     */
    public final void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public final void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setFlip(boolean horizontalFlip, boolean verticalFlip) {
        this.horizontalFlip = horizontalFlip;
        this.verticalFlip = verticalFlip;
    }

    /**
     * Problems are reported rather than thrown; a texture that is not yet loaded is loaded here,
     * so the draw path does not have to.
     */
    public final void setTexture(final Texture texture) {
        if (texture == null || !texture.isDefined()) {
            ExceptionHandler
            .handleCaughtException(new RuntimeException(
                    "Texture not defined, the texture must have been flushed after inserting this item on a queue: "
                            + Engine.activity.isFinishing() + ", "+ texture));
        }

        if (!texture.loaded) {
            if (DebugLog.logTextures) {
                new StringBuilder("Delayed load of texture after at DrawableBitmap.setTexture: ")
                        .append(texture.debugInfo);
            }
            texture.addToLibrary();
            if (texture == null || !texture.isDefined()) {
                ExceptionHandler
                .handleCaughtException(new RuntimeException(
                        "Texture is no longer defined after loading texture: "
                                + Engine.activity.isFinishing() + ", "+ texture));
            }
        }

        // The texture is stored even after a reported error.
        this.texture = texture;
    }

    @Override
    public final Texture getFrame() {
        return texture;
    }

    @Override
    public String toString() {
        return "DrawableBitmap [horzFlip=" + horizontalFlip
                + ", mIsCentered=" + centered + ", mOpacity=" + opacity
                + ", mScaleX=" + scaleX + ", mScaleY=" + scaleY + ", mTexture="
                + texture + ", vertFlip=" + verticalFlip + "]";
    }


}
