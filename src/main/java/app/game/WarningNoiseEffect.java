/*
 * Static-noise special attached to one ball. attachToRandomBall picks a random eligible ball,
 * takes control away from it and starts a tween chain: 1500 flashing, then FlashOffTask with 8500
 * steady, then FlashOnTask with 1500 flashing. FinishTask then restores control, sends
 * StaticDisappeared and removes the effect. Each update draws the noise texture around the ball,
 * flickering with game time, in a grey level re-rolled every flashPeriod.
 */
package app.game;

import android.graphics.Color;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.util.XorShiftRandom;

// attaches to an existing ball, and displays noise
public class WarningNoiseEffect extends ObjectManager {
    private static float flashPeriod = 400f;
    private static float pulseWidth = 12f;
    /**
     * Reusable shuffle buffer, replaced by a larger one when the world has more than 30 balls. It
     * never shrinks.
     */
    private static int[] shuffledOrder = new int[30];
    private final Texture noiseBitmap;
    final Runnable flashOnTask;
    final Runnable finishTask;
    private final Runnable flashOffTask;
    Ball target;

    /**
     * hsv stays 0, 0, 0 except for the value component, so HSVToColor yields a shade of grey.
     */
    float[] hsv = new float[3];
    float hueRange = 0.33f;
    float warningRadius = 100f;
    boolean flashing;
    private float flashTimer;
    private int noiseColor;

    public WarningNoiseEffect() {
        this.flashOffTask = new FlashOffTask(this);
        this.flashOnTask = new FlashOnTask(this);
        this.finishTask = new FinishTask(this);
        noiseBitmap = ScaledBitmapDefinitions.createTexture(ScaledBitmapDefinitions.Drawable.WARNING_NOISE);
    }

    public static void preloadAssets() {
        ScaledBitmapDefinitions.createTexture(ScaledBitmapDefinitions.Drawable.WARNING_NOISE);
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        // The texture is scaled to the ball's diameter plus pulseWidth: radius 20 with a 104-wide
        // texture gives (12 + 40) / 104 = 0.5.
        float scaleFactor = (pulseWidth + target.radius * 2) / noiseBitmap.width;
        DrawableBitmap drawNoiseAroundBall;
        {
            DrawableBitmap startDrawBitmap;
            {
                DrawableBitmap drawBluePlane = Engine.drawableFactory.bitmapPool.obtain();
                drawBluePlane.setTexture(noiseBitmap);
                drawBluePlane.setScale(scaleFactor);
                startDrawBitmap = drawBluePlane;
            }
            startDrawBitmap.setCentered(true);

            {
                // flash is true for the first half of each 400 of elapsed game time, so the
                // pattern flips every 200.
                boolean flash = (GameContext2.gameTime.elapsed % flashPeriod) < flashPeriod / 2;
                // When not flashing, the sprite turns 180 degrees each half period. When flashing,
                // it blinks between opacity 0 and 1.
                if (!flashing) {
                    startDrawBitmap.rotation = flash ? 0.0f : 180.0f;
                } else if(flash) {
                    startDrawBitmap.setOpacity(0);
                } else {
                    startDrawBitmap.setOpacity(1);
                }
            }

            drawNoiseAroundBall = startDrawBitmap;
        }

        // flashTimer counts down by dt and, once below zero, resets to flashPeriod and re-rolls
        // the grey level. A random 0.5 gives 1 + 0.165 - 0.33 = 0.835.
        if ((flashTimer -= dt) < 0) {
            flashTimer = flashPeriod;
            hsv[2] = (1f + XorShiftRandom.INSTANCE.nextFloat() * hueRange) - hueRange;
            noiseColor = Color.HSVToColor(hsv);
        }

        drawNoiseAroundBall.color = noiseColor;
        // Layer 14 sits just below the clock's layer 15.
        Engine.camera.addSprite(drawNoiseAroundBall, target.position.x, target.position.y, 14);
        if (DebugLog.traceDraw) {
            int quality = DrawSettings.quality;
        }
    }

    public static void attachToRandomBall() {
        BallWorld world = GameContext2.gameScreen.world;
        int ballCount = world.ballCount;
        if (ballCount > shuffledOrder.length) {
            shuffledOrder = new int[world.ballCount];
        }
        // generate a random order of the balls
        int[] o = shuffledOrder;
        XorShiftRandom rand = XorShiftRandom.INSTANCE;
        for (int i = 0; i < ballCount; i++) {
            o[i] = i;
        }

        // Fisher-Yates over indices 0..ballCount-1. The i = 0 step always swaps index 0 with
        // itself.
        for (int i = ballCount - 1; i >= 0; i--) {
            int j = rand.nextInt(i + 1);

            int tmp = o[i];
            o[i] = o[j];
            o[j] = tmp;
        }

        // Search for a random target from the random set
        Ball[] curBalls1 = world.balls.items;
        Ball randomTarget = null;
        for (int i = 0; i < ballCount; i++) {
            Ball ball = curBalls1[shuffledOrder[i]];
            // Skips balls that are uncontrollable, destroyed, partly off screen, pinned by a
            // touch, carrying a timer or already carrying noise. If none qualify, nothing is
            // attached.
            if (ball.controllable
                    && !ball.airCraftDef.destroyed
                    && !ball.isPartlyOffScreen()
                    && !ball.fixed
                    && !ball.hasTimer()
                    && ball.findObject(WarningNoiseEffect.class) == null) {
                randomTarget = ball;
                break;
            }
        }

        // if we found a target, we add the noise effect and a timer
        if (randomTarget != null) {
            WarningNoiseEffect item = Engine.objectPools.obtain(WarningNoiseEffect.class);

            {
                if (randomTarget == null) {
                    throw new IllegalArgumentException("null");
                }
                item.target = randomTarget;
            }

            // Restarting the behaviour and clearing controllable stop steering until FinishTask
            // sets controllable back.
            item.target.behaviour.restart();
            item.target.controllable = false;
            // flashing starts true to match the first 1500 tween, whose end runs flashOffTask.
            item.flashing = true;
            // add a timer
            ValueTween valueTween = ValueTween.createWithDuration(1500.0f, GameContext2.gameTime);
            valueTween.onFinish = item.flashOffTask;
            item.addObject(valueTween);

            // The effect is added to the ball itself, and its tween chain is added to the effect.
            randomTarget.addObject(item);
        }
    }
}
