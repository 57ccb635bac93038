/*
 * Shows a widget as a card that slides onto the screen, holds, then slides back, with every tween
 * timed on the UI clock. The slide-in starts at once; its end adds the 3000 pause through
 * RemoveMovementTask, and the pause's end adds the 500 slide-out through StartMovementTask.
 */
package app.game;

public final class CardAnimations {

    public static TransformedObject createFlyInCard(Widget widget, boolean flag, boolean flag1) {
        // flag aligns the card to the right edge; otherwise it is centred horizontally.
        float f = flag ? Engine.screenConfig.scaleX - widget.getWidth() : Engine.screenConfig.scaleX / 2F - widget.getWidth() / 2.0F;
        // flag1 starts the card just above the top and moves it down by its height; otherwise it
        // starts at the bottom edge and moves up.
        float f1 = flag1 ? -widget.getHeight() : Engine.screenConfig.scaleY;
        FloatingCard floatingcard = new FloatingCard(widget, new Point2D(f, f1));
        GameContext2.stageOverlay.addObject(floatingcard);
        PointTween pointtween = TweenFactory.createPointTween(500F, GameContext2.uiTime);
        float f2 = flag1 ? widget.getHeight() : -widget.getHeight();
        Point2D point2d = new Point2D(0.0F, 0.0F);
        Point2D point2d1 = new Point2D(0.0F, f2);
        pointtween.setPoints(point2d, point2d1);
        floatingcard.addObject(pointtween);
        // Slide in, wait, then slide back out
        ValueTween valuetween = ValueTween.create(GameContext2.uiTime);
        PointTween pointtween1 = TweenFactory.createPointTween(500F, GameContext2.uiTime);
        pointtween1.setPoints(point2d1, point2d);
        pointtween.onFinish = new RemoveMovementTask(floatingcard, valuetween);
        valuetween.onFinish = new StartMovementTask(floatingcard, pointtween1);
        // Set only on the slide-out tween.
        pointtween1.removeOwnerOnFinish = true;
        valuetween.setDuration(3000F);
        return floatingcard;
    }
}
