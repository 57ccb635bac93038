/*
 * Draws a warning icon over its ball while the ball has no timer and collided on the last step,
 * and calls removeSelf as soon as either condition stops holding. Instances come from the engine's
 * object pools through getInstance, and the ball is the manager it is attached to.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

public class WarningPlaneRenderer extends ObjectManager
{
    private final Texture warningTexture = ScaledBitmapDefinitions.createTexture(Drawable.WARNING_PLANE);

    public static WarningPlaneRenderer getInstance()
    {
        return Engine.objectPools.obtain(WarningPlaneRenderer.class);
    }

    @Override
    public final void update(float timeDelta)
    {
        super.update(timeDelta);
        Ball ball = (Ball)this.manager;

        if (!ball.hasTimer() && ball.collidedLastStep)
        {
            DrawableBitmap bitmap = Engine.drawableFactory.bitmapPool.obtain();
            bitmap.setTexture(this.warningTexture);
            // The icon is 1.5 times the aircraft definition's scale and flickers with the same
            // fade alpha as paused planes.
            bitmap.setScale(1.5F * ball.airCraftDef.getScale());
            bitmap.setCentered(true);

            if (ball.paused)
            {
                bitmap.setOpacity((float)PlaneLayer.getFadeAlpha() / 255.0F);
            }

            Engine.camera.addSprite(bitmap, ball.position.x, ball.position.y, 13);

            if (DebugLog.flagZ)
            {
                int kind = IdRegistry.kindO;
            }
        }
        else
        {
            this.removeSelf();
        }
    }
}
