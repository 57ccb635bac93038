package app.game;

/**
 * Retry callback from the need-more-coins dialog: restarts the countdown and tries to pay again.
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
        owner.tryContinue();
    }
}
