/*
 * Run when the pause ends; it adds the slide-out tween to the card, so the exit follows the hold.
 */
package app.game;

final class StartMovementTask implements Runnable {
    final PointTween slideOut;

    final FloatingCard card;

    StartMovementTask(FloatingCard floatingcard, PointTween pointtween) {
        card = floatingcard;
        slideOut = pointtween;
    }

    @Override
    public final void run() {
        card.addObject(slideOut);
    }
}
