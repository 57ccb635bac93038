/*
 * Per-frame input step. Normally it calls reset2 on the shared touch buffer, but after a reset
 * request it zeroes the buffer's count for two frames and asks for redraws.
 */
package app.game;

public final class GameTicker extends GameObject {

    private int frameCounter = 0;
    boolean pendingReset;
    public final TouchBuffer state;

    public GameTicker(TouchBuffer input) {
        this.state = input;
    }

    @Override
    public final void update(float f) {
        // If pendingReset is set on frame N, the counter is set to 2 and drops to 1. Frame N+1
        // drops it to 0, and frame N+2 goes back to reset2.
        if (pendingReset || frameCounter > 0) {
            if (pendingReset) {
                frameCounter = 2;
            }
            this.state.count = 0;
            pendingReset = false;
            frameCounter--;
            Engine.camera.redrawNeeded = true;
        } else {
            this.state.reset2();
        }
    }
}
