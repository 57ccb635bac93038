package app.game;

/**
 * Component on a ball that draws its assigned number at the ball's position each frame.
 */
public class NumberedBallLabel extends ObjectBase {
    public int number;

    NumberedBallsSpecial owner;

    @Override
    public final void update(float dt) {
        super.update(dt);

        // render numbers
        Ball b = (Ball) manager;
        DigitAtlas digitAtlas = Engine.digitAtlas;
        float x;
        float y;
        {
            Point2D position;
            position = b.position;
            x = position.x;
            y = position.y;
        }
        // With a top-down screen (yAxisDown) the y axis is mirrored and shifted by one digit height.
        if (Engine.screenConfig.yAxisDown) {
            y = Engine.screenConfig.scaleY - y - digitAtlas.digits[0].height;
        }

        {
            DrawRequest numbers = Engine.drawableFactory.numberPool.obtain();
            numbers.setup(number, digitAtlas.digits, digitAtlas.maxDigitWidth);
            // An alignment of -1 puts the digits' left edge at x.
            numbers.align = android.graphics.Paint.Align.LEFT;
            Engine.camera.addSprite(numbers, x, y, 21, false);
        }
    }
}
