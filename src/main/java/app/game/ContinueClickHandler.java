package app.game;

/**
 * Callback from the need-more-coins dialog (back, or the coin store closing): restarts the
 * countdown, so the offer is back and the player taps to pay.
 */
final class ContinueClickHandler implements Runnable {

    final ContinueScreen owner;

    ContinueClickHandler(ContinueScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.timer.elapsed = 0.0f;
    }
}
