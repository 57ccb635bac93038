package app.game;

/**
 * A debug ring: centre and radius.
 */
public final class Marker {
    public final float x;
    public final float y;
    /**
     * size is the radius, not the diameter.
     */
    public final float size;

    public Marker(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
