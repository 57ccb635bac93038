/*
 * Draws a two-part clock over a target ball showing how much of a fixed 45000 duration has passed.
 * The caller sets target and timeLeft. Each update redraws both arc sprites and counts timeLeft
 * down while the ball is fully on screen. At zero it lets the ball land, removes itself and plays
 * the timer-over sound.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;

// displays a clock next to a ball denoting how much time is left
public class ClockTimer extends GameObject {
    public Ball target;
    public float timeLeft;

    private final Texture clockFace;
    private final ArcIndicator clockSprite;
    private final Texture greenClockFace;
    private final ArcIndicator greenClockSprite;
    private final int sectorCount = 15;

    public ClockTimer() {
        clockFace = ScaledBitmapDefinitions.createTexture(ScaledBitmapDefinitions.Drawable.CLOCK);
        greenClockFace = ScaledBitmapDefinitions.createTexture(ScaledBitmapDefinitions.Drawable.CLOCK_GREEN);
        clockSprite = ArcIndicator.obtain(ScaledBitmapDefinitions.createTexture(ScaledBitmapDefinitions.Drawable.CLOCK));
        greenClockSprite = ArcIndicator.obtain(ScaledBitmapDefinitions.createTexture(ScaledBitmapDefinitions.Drawable.CLOCK_GREEN));
    }

    /**
     * SpecialRound calls this when a round contains TooMuchFuelPlane, so both textures exist
     * before the first clock is built.
     */
    public static void preloadClockImages() {
        ScaledBitmapDefinitions.createTexture(ScaledBitmapDefinitions.Drawable.CLOCK);
        ScaledBitmapDefinitions.createTexture(ScaledBitmapDefinitions.Drawable.CLOCK_GREEN);
    }

    @Override
    public final void update(float dt) {
        float totalDuration = 45000f;
        // completed is the elapsed fraction: with timeLeft 30000 it is (45000 - 30000) / 45000 =
        // 1/3.
        float completed = (totalDuration - timeLeft) / totalDuration;
        // angle and startA are the same value. With completed 1/3 both are 2.094 - 1.571 = 0.524,
        // so the green arc takes -pi/2 to 0.524 and the plain arc takes 0.524 to 3pi/2, splitting
        // one full turn.
        float angle = 6.2831855f * completed + -1.5707964f;
        float endA = -1.5707964f;
        float startA = completed * 6.2831855f + endA;

        float baseX;
        float baseY;
        {
            Point2D position;
            // Half the scaled green texture width is subtracted from the ball position, so baseX
            // and baseY centre both sprites on the ball.
            float width = greenClockFace.width * target.airCraftDef.getScale() * .5f;
            position = target.position;
            baseX = position.x - width;
            baseY = position.y - width;
        }

        DrawCall drawClock;
        {
            drawClock = clockSprite.createSprite();

            float scale = target.airCraftDef.getScale();
            drawClock.setScale(scale);
            clockSprite.setArc(angle, 4.712389f);
            // Both sprites use layer 15 at the same corner, and the green one is added second.
            Engine.camera.addSprite(drawClock, baseX, baseY, 15);
        }

        {

            DrawCall drawGreenClock = greenClockSprite.createSprite();

            drawGreenClock.setScale(target.airCraftDef.getScale());
            greenClockSprite.setArc(endA, startA);
            Engine.camera.addSprite(drawGreenClock, baseX, baseY, 15);
            if (target.paused) {
                // A paused target fades both sprites, mapping PlaneLayer's 0 to 255 alpha onto 0
                // to 1.
                drawClock.alpha = PlaneLayer.getFadeAlpha() / 255f;
                drawGreenClock.alpha = PlaneLayer.getFadeAlpha() / 255f;
            }

        }

        // Time runs down only while isPartlyOffScreen() is false.
        if (!target.isPartlyOffScreen()) {
            timeLeft -= dt;
        }

        // At timeout the ball may land again, the clock removes itself and a sound plays.
        if (timeLeft <= 0) {
            this.target.canLand = true;
            removeSelf();
            SoundManager.playSound(SoundManager.timerOverSoundId);
        }
    }

}
