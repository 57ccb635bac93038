package app.game;

/**
 * Draws a texture every frame at its owner's position plus drawOffset (the tweened offset); used for
 * the flying coins and the alerts help arrow.
 */
public final class SpriteEffect extends GameObject {
    public Texture texture;
    public boolean centered;
    public boolean clipped;
    /** Draw layer; the GUI's top layer by default. */
    public int layer = 1200;

    @Override
    public void update(float dt) {
        // The manager must be a TransformedObject; any other owner throws ClassCastException.
        final TransformedObject owner = (TransformedObject) manager;
        // A bitmap is obtained on every frame, so a change to texture shows on the next frame.
        final DrawableBitmap bitmap = Engine.drawableFactory.bitmapPool.obtain();
        bitmap.setTexture(texture);
        bitmap.setCentered(centered);
        Engine.camera.addSprite(bitmap, owner.position.x + owner.drawOffset.x, owner.position.y + owner.drawOffset.y, layer,
                clipped);
    }
}
