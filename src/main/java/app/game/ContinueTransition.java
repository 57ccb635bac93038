/*
 * Counts 500 time units down, then shows a new ContinueScreen and removes itself.
 */
package app.game;

final class ContinueTransition extends TransformedObject {
    float remaining = 500.0f;

    @Override
    public final void update(float dt) {
        this.remaining -= dt;
        if (this.remaining <= 0.0f) {
            MasterGui.getInstance().showScreen(new ContinueScreen());
            this.removeSelf();
        }
    }
}
