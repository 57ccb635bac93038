/*
 * Draws the top HUD row: the score multiplier at the right edge with a coin icon beside it, the
 * landed count at the left, and an optional circular progress ring for the current achievement.
 * The constructor fills both fixed-width text buffers and reads the achievement once. Each draw
 * then refreshes the multiplier from the GameScreen, and when the value changes it plays a sound
 * and starts a two-second flash. Both flash deadlines are compared against the UI clock, so
 * setting bonusFlashUntil makes the ring flash.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;
import dk.lantevik.util.XorShiftRandom;

public final class CoinCounterLayer extends SceneLayer
{
    private static boolean showBonusIcon = true;
    private static float bonusIconScale = 0.66F;
    private static float coinScale = 1.0F;
    private static int textOffsetY = -5;
    private static float coinY = 3.0F;
    public static final TextSize TEXT_SIZE;
    private static float bonusBackgroundOpacity = 0.33F;
    /**
     * UI clock time until which the achievement ring blinks between two colors; this class only
     * reads it.
     */
    public float bonusFlashUntil;
    /**
     * UI clock time until which the multiplier text blinks; it is set 2000 units ahead on each
     * multiplier change made while drawing.
     */
    private float flashUntil;
    public float coinSpacing;
    public boolean visible;
    /**
     * Four-character score text; draw overwrites digits from the right and leaves the leading
     * zeros in place.
     */
    StringBuffer scoreBuffer;
    /**
     * Text of the form x1.0; only characters 1 and 3 are rewritten, so it holds one integer digit
     * and one tenths digit.
     */
    StringBuffer multiplierBuffer;
    /**
     * Starts at 1.0 to match the buffer's initial text, so an unchanged multiplier never rewrites
     * the buffer.
     */
    private float lastMultiplier;
    private final GameScreen state;
    private final Texture coinTexture;
    final Achievement bonus;
    final ArcIndicator bonusIcon;
    private Point2D bonusPosition;

    public CoinCounterLayer(GameScreen state)
    {
        super(state);
        this.coinSpacing = 3.0F;
        this.visible = true;
        this.scoreBuffer = new StringBuffer("0000");
        this.multiplierBuffer = new StringBuffer("x1.0");
        this.lastMultiplier = 1.0F;
        this.state = state;
        this.coinTexture = ScaledBitmapDefinitions.createTexture(Drawable.coin);
        // Effects are off here, so a starting multiplier other than 1.0 is written into the buffer
        // without sound or flash.
        this.updateMultiplier(false);
        this.bonus = GameContext2.achievementListener.achievement;

        // With no achievement, bonusIcon stays null and draw never shows the ring.
        if (this.bonus != null)
        {
            this.bonusIcon = ArcIndicator.obtain(ScaledBitmapDefinitions.createTexture(this.bonus.background));
            // The ring sits 37 pixels in from the scaled screen width and 33 pixels down.
            this.bonusPosition = new Point2D(Engine.screenConfig.scaleX - 37.0F, 33.0F);
        }
        else
        {
            this.bonusIcon = null;
        }
    }

    @Override
    public final void draw()
    {
        int flashColor = -23296;

        if (this.visible)
        {
            TextSystem text = UIResources.getStrokedText(TextSize.Large);
            DrawableBitmap coin = Engine.drawableFactory.bitmapPool.obtain();
            coin.setScale(coinScale);
            coin.setTexture(this.coinTexture);
            // Effects are on while drawing, so a multiplier change seen here plays the coin sound
            // and starts the flash.
            this.updateMultiplier(true);
            int multiplierColor;

            if (this.flashUntil > GameContext2.uiTime.elapsed)
            {
                // While flashing, one of two colors is picked at random each frame, which makes
                // the text flicker.
                multiplierColor = XorShiftRandom.INSTANCE.nextBoolean() ? -23296 : -256;
            }
            else
            {
                multiplierColor = -1;
            }

            // Right-aligns the multiplier text with a 9 pixel margin; the coin is then placed to
            // its left, overlapping it by coinSpacing.
            float textX = Engine.screenConfig.scaleX - text.measureText(this.multiplierBuffer) - 9.0F;
            text.drawStringBuffer(this.multiplierBuffer, textX, (float)textOffsetY, -50, multiplierColor);
            float coinX = textX - (this.coinTexture.width - this.coinSpacing);
            Engine.camera.addSprite(coin, coinX, coinY, -50, false);
            int landed = this.state.landedCount.getValue();

            // Write the count into the fixed-width buffer from the last digit backwards
            for (int digitIndex = 3; landed > 0; --digitIndex)
            {
                // For a count of 42 the loop writes 2 at index 3, then 4 at index 2, and stops; a
                // count of 0 writes nothing.
                int digit = landed % 10;
                this.scoreBuffer.setCharAt(digitIndex, Character.forDigit(digit, 10));
                landed /= 10;
            }

            text.drawStringBuffer(this.scoreBuffer, 0.0F, (float)textOffsetY, -49, -1);

            if (showBonusIcon && this.bonusIcon != null)
            {
                DrawableBitmap background = Engine.drawableFactory.bitmapPool.obtain();
                // The ring's backdrop is the achievement's background drawable at one third
                // opacity, scaled like the ring.
                background.setTexture(ScaledBitmapDefinitions.createTexture(this.bonus.background));
                background.setOpacity(bonusBackgroundOpacity);
                background.setScale(bonusIconScale);
                Engine.camera.addSprite(background, this.bonusPosition, -51);
                DrawCall arc = this.bonusIcon.createSprite();
                // The arc starts at minus pi over two and sweeps progress times a full turn, with
                // progress capped at one; progress 0.25 gives an arc from -pi/2 to 0.
                this.bonusIcon.setArc(-1.5707964F, -1.5707964F + Math.min(1.0F, this.bonus.getProgress()) * 2.0F * (float)Math.PI);
                arc.setScale(bonusIconScale);
                float now = GameContext2.uiTime.elapsed;

                if (this.bonusFlashUntil > now)
                {
                    arc.color = (XorShiftRandom.INSTANCE.nextBoolean() ? flashColor : -256);
                }

                Engine.camera.addSprite(arc, this.bonusPosition, -50);
            }
        }
    }

    /**
     * Only when the multiplier differs from the last value, writes its integer part into character
     * 1 and its rounded tenths into character 3. For 2.5 this gives x2.5; for 1.25 the tenths
     * round from 2.5 up to 3, giving x1.3.
     */
    private void updateMultiplier(boolean playEffects)
    {
        float multiplier = this.state.scoreMultiplier;

        if (multiplier != this.lastMultiplier)
        {
            this.lastMultiplier = multiplier;
            this.multiplierBuffer.setCharAt(1, Character.forDigit((int)this.lastMultiplier, 10));
            this.multiplierBuffer.setCharAt(3, Character.forDigit(Math.round(10.0F * (this.lastMultiplier - (float)((int)this.lastMultiplier))), 10));

            if (playEffects)
            {
                SoundManager.playSound(SoundManager.gotCoinsSoundId);
                this.flashUntil = GameContext2.uiTime.elapsed + 2000.0F;
            }
        }
    }

    static
    {
        TEXT_SIZE = TextSize.Small;
    }
}
