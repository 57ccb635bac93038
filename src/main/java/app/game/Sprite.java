package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

/**
 * Image widget: its minimum size is the image size; tinted with zOrder while pressed, else fixedZ.
 */
public class Sprite extends Widget {
    private Texture texture;
    /**
     * Part of the image drawn, as u0, v0, u1, v1.
     */
    public float[] texCoords = {0f, 0f, 1f, 1f};

    public Sprite(ResourceKey drawable) {
        setDrawable(drawable);
    }

    public final void setDrawable(ResourceKey drawable) {
        texture = ScaledBitmapDefinitions.createTexture((Drawable) drawable);
        minWidth = texture.width;
        minHeight = texture.height;
    }

    public final Texture getTexture() {
        return texture;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        DrawableBitmap bitmap = Engine.drawableFactory.bitmapPool.obtain();
        bitmap.setTexture(texture);
        bitmap.setCentered(false);
        bitmap.color = pressed ? zOrder : fixedZ;
        bitmap.setScale(getScale());
        bitmap.texCoords = texCoords;
        Engine.camera.addSprite(bitmap, getContentLeft(), getContentTop(), getZOrder(), false);
    }
}
