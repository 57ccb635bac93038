/*
 * Holds four border values of a nine-patch texture. As PatchBuilder uses them, left and top are
 * fractions of the texture size, while right and bottom mark the fraction where the far border
 * begins.
 */
package app.game;

public final class Margins
{
    final float left;
    final float right;
    final float top;
    final float bottom;
    
    /**
     * The array must hold at least four values, in left, right, top, bottom order.
     */
    public Margins(float[] values)
    {
        this.left = values[0];
        this.right = values[1];
        this.top = values[2];
        this.bottom = values[3];
    }
    
    public Margins(float left, float right, float top, float bottom)
    {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
