/*
 * Each frame draws a warning icon over every ball flagged as collided, and plays a proximity sound
 * when a collision is first seen. ball.selected acts as a latch: it is set on the first collided
 * frame and cleared once the ball is no longer collided, so the sound check runs once per
 * collision spell. lastAlertTime further limits the sound to once per 1500 ms of UI time across
 * all balls.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.aircontrol.specials.SpecialType;

public final class WarningRenderer extends SceneLayer {

    private static float iconOffset = 10;

    private long lastAlertTime = 0;
    private final Texture planeWarning, zeppelinWarning;

    public WarningRenderer(GameContext context) {
        super(context);
        planeWarning = ScaledBitmapDefinitions.createTexture(Drawable.WARNING_PLANE);
        zeppelinWarning = ScaledBitmapDefinitions.createTexture(Drawable.ZEPPELIN_NEW_WARN);
    }

    @Override
    public final void draw() {
        final BallWorld world = context.getWorld();
        for (int i = 0; i < world.ballCount; i++) {
            final Ball ball = world.balls.get(i);
            if (ball.collided) {
                final DrawableBitmap dBitmap = Engine.drawableFactory.bitmapPool.obtain();
                final int layer;
                // Zeppelins get their own texture, turned with the ball and sized by the aircraft
                // scale, one layer below the plane icon.
                if (ball.airCraftDef.special == SpecialType.Zeppelin) {
                    dBitmap.setTexture(zeppelinWarning);
                    layer = 12;
                    dBitmap.rotation = ball.degrees;
                    dBitmap.setScale(ball.airCraftDef.getScale());
                } else {
                    dBitmap.setTexture(planeWarning);
                    layer = 13;
                    // Makes the icon as wide as the ball's diameter plus iconOffset: radius 20
                    // gives 50 units, divided by the texture width.
                    dBitmap.setScale((ball.radius * 2 + iconOffset) / planeWarning.width);
                }
                dBitmap.setCentered(true);
                if (ball.paused) {
                    // PlaneLayer's fade alpha is on a 0–255 scale, so dividing by 255 gives the
                    // 0–1 opacity.
                    dBitmap.setOpacity(PlaneLayer.getFadeAlpha() / 255f);
                }
                Engine.camera.addSprite(dBitmap, ball.position.x, ball.position.y, layer);
                if (DebugLog.enabled) {
                    int trace = IdRegistry.warningMarker;
                }

                if (!ball.selected) {
                    ball.selected = true;
                    // Example: at 4000 ms elapsed with lastAlertTime 0, the sound plays, and a new
                    // collision plays none until elapsed passes 5500.
                    if ((int) GameContext2.uiTime.elapsed > this.lastAlertTime) {
                        this.lastAlertTime = (int) GameContext2.uiTime.elapsed + 1500L;
                        SoundManager.playSound(SoundManager.proximityWarningSoundId);
                    }
                }
            } else {
                ball.selected = false;
            }
        }
    }

}
