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
        DigitSprite label = Engine.drawables.numbers;
        int numberToRender = number;
        float x;
        float y;
        {
            Point2D position;
            position = b.position;
            x = position.x;
            y = position.y;
        }
        Runway runway = Engine.runway;
        // On right-to-left runways the y axis is mirrored and shifted by one digit height.
        if (!runway.leftToRight) {
            y = Engine.screen.height - y - digitAtlas.digits[0].height;
        }

        {
            DrawRequest numbers = label.obtain();
            numbers.set(numberToRender, digitAtlas.digits, digitAtlas.maxDigitHeight);
            // An alignment of -1 sets how the digits sit relative to x.
            numbers.alignment = -1;
            Engine.camera.draw(numbers, x, y, 21, false);
        }
    }
}
