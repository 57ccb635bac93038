/*
 * Animates an arrow sprite that slides from a start point toward an end point in a loop that
 * repeats each second, with an optional tip sprite drawn on top. Both constructors pick a texture
 * and pass the endpoints to init, which stores the start, the step per millisecond and the
 * rotation. draw then works out the position from the clock on every call. tmpVector is a static
 * scratch vector shared by every instance and overwritten by each constructor.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

public final class TrailArrow implements Effect {
    public Texture tipSprite;
    private final Texture sprite;
    private float x, y, dx, dy, startX, startY, angle;
    public int layer;
    private int startTime;
    public boolean active;
    private float scale;
    static Point2D tmpVector = new Point2D();

    /**
     * Starts 25×scale units back from the path's start point, along the line between the path's
     * start and end points, and aims at the start point using the larger arrow texture.
     */
    public TrailArrow(PolylinePath pointPath, float scale, int layer) {
        tmpVector.setToDifference(pointPath.startPoint, pointPath.endPoint);
        tmpVector.setLength(25 * scale);
        float lastPathX = pointPath.startX;
        float lastPathY = pointPath.startY;
        final float svx = lastPathX - tmpVector.x;
        final float svy = lastPathY - tmpVector.y;
        sprite = ScaledBitmapDefinitions.createTexture(Drawable.arrow);
        init(svx, svy, lastPathX, lastPathY, layer, scale);
    }

    public TrailArrow(float startX, float startY, float endX, float endY, int layer, float scale) {
        sprite = ScaledBitmapDefinitions.createTexture(Drawable.arrowSmall);
        init(startX, startY, endX, endY, layer, scale);
    }

    private void init(float startX, float startY, float endX, float endY, int layer, float scale) {
        this.scale = scale;
        this.layer = layer;
        tmpVector.set(endX - startX, endY - startY);
        // Moves the start back by half the scaled sprite width along the direction, so the
        // sprite's centre begins behind the start point.
        tmpVector.setLength(sprite.width / 2f * scale);
        this.x = startX - tmpVector.x;
        this.y = startY - tmpVector.y;
        this.startX = x;
        this.startY = y;
        // Step per millisecond. Over the 1000 ms loop the arrow covers half the start-to-end
        // distance: with end−start = (100, 0), dx is 0.05 and x is startX+25 at 500 ms.
        this.dx = (endX - startX) * 0.0005f;
        this.dy = (endY - startY) * 0.0005f;
        // 57.29578 is 180/π, which turns a radian angle into degrees for the sprite rotation.
        this.angle = 57.29578f * GeometryUtil.angleOfVector(startX, startY, endX, endY);
        active = false;
    }

    public final void draw() {
        // Milliseconds since startTime, modulo 1000, so the arrow snaps back to its start every
        // second.
        int time = (int) (System.nanoTime() / 1000000 - startTime) % 1000;
        x = startX + dx * time;
        y = startY + dy * time;
        final DrawableBitmap dBitmap = Engine.drawableFactory.bitmapPool.obtain();
        dBitmap.setTexture(sprite);
        dBitmap.rotation = angle;
        dBitmap.setCentered(true);
        dBitmap.color = layer;
        dBitmap.setScale(scale);
        Engine.camera.addSprite(dBitmap, x, y, 30);
        if (tipSprite != null) {
            final DrawableBitmap dBitmap2 = Engine.drawableFactory.bitmapPool.obtain();
            dBitmap2.setTexture(tipSprite);
            dBitmap2.rotation = angle;
            dBitmap2.setCentered(true);
            // Sizes the tip to three quarters of the body texture's height. A 40-high body and a
            // 20-high tip give scale 1.5, so the tip is drawn 30 high on the layer above the body.
            dBitmap2.setScale(sprite.height * .75f / tipSprite.height);
            Engine.camera.addSprite(dBitmap2, x, y, 31);
        }
    }

    @Override
    public final void reset() {
        this.active = false;
    }
}
