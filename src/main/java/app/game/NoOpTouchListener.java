/*
 * Touch listener whose callbacks all do nothing; NoOpScreenPhase returns its shared INSTANCE as
 * the renderer.
 */
package app.game;

public final class NoOpTouchListener implements TouchListener {

    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    @Override
    public final void onTouch(int action, int index, float x, float y, int pid) {
    }

    @Override
    public final void onRelease() {
    }
}
