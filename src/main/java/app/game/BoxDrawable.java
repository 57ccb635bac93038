/*
 * Computes the world-space rectangle visible around the point x,y at the given zoom; each update
 * sets left, right, bottom and top from the view size in game units.
 */
package app.game;

public final class BoxDrawable extends GameObject {

    public float bottom;
    public float right;
    public float top;
    public float left;
    public float x;
    public float y;
    public float scale;

    @Override
    public final void update(float dtSeconds) {
        //half of the visible area, in world-units, around x/y
        final float w = Engine.screenConfig.scaleX / scale / 2;
        // Example: scaleX 20 and scale 2 give w = 5, so x = 10 yields left 5 and right 15.
        left = x - w;
        right = w + x;

        final float h = Engine.screenConfig.scaleY / scale / 2;
        bottom = y - h;
        top = h + y;
    }
}
