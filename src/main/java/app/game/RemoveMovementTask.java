/*
 * Run when the slide-in ends; it adds the pause tween to the card, so the hold follows the
 * slide-in.
 */
package app.game;

final class RemoveMovementTask implements Runnable {

    final FloatingCard card;
    final ValueTween pause;

    RemoveMovementTask(FloatingCard floatingcard, ValueTween valuetween) {
        card = floatingcard;
        pause = valuetween;
    }

    @Override
    public final void run() {
        card.addObject(pause);
    }
}
