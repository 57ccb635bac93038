/*
 * Actor that draws a loading image every frame, scaled by ViewportScaler with a 0.83 factor
 * against the scaled screen size and drawn at its offsets.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

public final class LoadingImageActor extends GameObject {
    private final Texture sprite;
    private final ViewportScaler bounds;

    public LoadingImageActor(Drawable loadingImage) {
        sprite = ScaledBitmapDefinitions.createTexture(loadingImage);
        ScreenConfig sc = Engine.screenConfig;
        float viewport_factor = 0.83f;
        bounds = new ViewportScaler(viewport_factor, viewport_factor, sc.scaleX, sc.scaleY);
        bounds.fitToScreen(sprite.width, sprite.height);
    }

    @Override
    public final void update(float dt) {
        // The texture and fit are computed once in the constructor; each update takes a pooled
        // drawable and passes it to the camera with that scale and offset.
        DrawableBitmap drawable = Engine.drawableFactory.bitmapPool.obtain();
        drawable.setTexture(this.sprite);
        drawable.setScale(bounds.getScaleX(), bounds.getScaleY());
        Engine.camera.addSprite(drawable, bounds.offsetX, bounds.offsetY, 900, false);
    }
}
