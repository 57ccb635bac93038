/*
 * Gathers sprites for drawing. createSprite fills a pooled DrawCall with color, alpha, scale and
 * the camera's grid mesh, then passes it on. addSprite wraps any DisplayNode in a pooled
 * SpriteEntry with position, layer and clip flag and adds it to the sorted batch. The shorter
 * overloads pass clipped as false.
 */
package app.game;

public final class Camera {

    public boolean enabled;
    public boolean visible;
    /**
     * The pool keeps this camera as a back reference.
     */
    public final SpritePool spritePool = new SpritePool(this, 256);
    public final SortedObjectManager batch = new SortedObjectManager(256, 256, 2, 2);

    public final MeshBuilder grid = SpriteFactory.createSprite(Engine.backgroundLayer, false);

    public int layer;
    /**
     * Set when something changed that needs a new frame while rendering is not continuous.
     */
    public boolean redrawNeeded;
    public int clearColor;
    public boolean clearEnabled;

    public final DrawCall createSprite(int color, float alpha, float x, float y, float scaleX, float scaleY, int layer) {
        DrawCall drawCall = Engine.drawableFactory.gridPool.obtain();
        drawCall.color = color;
        drawCall.alpha = alpha;
        // Every sprite made here shares the one grid mesh as its material.
        drawCall.material = grid;
        drawCall.scaleX = scaleX;
        drawCall.scaleY = scaleY;

        addSprite(drawCall, x, y, layer, false);
        return drawCall;
    }

    public final void addSprite(DisplayNode displayNode, float x, float y, int layer, boolean clipped) {

        // Debug builds reject a bitmap with no frame at once, before it is queued.
        if (DebugFlags2.DEBUG) {
            if (displayNode instanceof DrawableBitmap) {
                if (((DrawableBitmap) displayNode).getFrame() == null) {
                    throw new IllegalStateException("Texture null on allocation");
                }
            }
            displayNode.update();
        }

        SpriteEntry sprite = spritePool.obtain();

        sprite.texture = displayNode;
        sprite.x = x;
        sprite.y = y;
        sprite.clipped = clipped;
        sprite.layer = layer;

        // Each entry gets Engine.boxDrawable as its material, whatever node it wraps.
        sprite.material = Engine.boxDrawable;
        batch.addObject(sprite);

    }

    public final void addSprite(DisplayNode element, float x, float y, int layer) {
        addSprite(element, x, y, layer, false);
    }

    public final void addSprite(DisplayNode element, Point2D point, int layer) {
        addSprite(element, point.x, point.y, layer);
    }
}
