/*
 * Placeholder view whose lifecycle and touch hooks do nothing; MasterGui.closeDialog makes its
 * shared INSTANCE the current view.
 */
package app.game;

public final class NoOpScreenPhase implements GameViewHost {


    public static NoOpScreenPhase INSTANCE = new NoOpScreenPhase();

    /**
     * Returns true while the stack is inactive, which lets MasterGui.update request a render.
     */
    @Override
    public final boolean handleBack(boolean active) {
        return !active;
    }

    /**
     * Each update re-applies the clear color 0xff000000 with clearing turned on.
     */
    @Override
    public final void setFlag(float seconds, boolean active) {
        Engine.camera.clearColor = 0xff000000;
        Engine.camera.clearEnabled = true;
    }

    @Override
    public final void onTouch(float x, float y) {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final TouchListener getRenderer() {
        return NoOpTouchListener.INSTANCE;
    }

    @Override
    public final void onResume() {

    }
}
