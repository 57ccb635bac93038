package app.game;

/**
 * A pooled render record; reset clears the texture, position and clipping before reuse.
 */
public class SpriteEntry extends LayeredGameObject {

    public DisplayNode texture;
    public float x;
    public float y;
    public boolean clipped;
    public BoxDrawable material;

    /**
     * material is kept across reuse; Camera.addSprite sets it on each use.
     */
    @Override
    public final void reset() {
        super.reset();
        texture = null;
        x = 0;
        y = 0;
        clipped = false;
    }

    /**
     * The entry only carries data for the render pass.
     */
    @Override
    public final void update(float dt) {
    }

}
