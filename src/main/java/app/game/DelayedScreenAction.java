/*
 * Frame timer that forces a redraw each frame. Once its delay has passed, and not on its first
 * frame, it saves a screenshot, makes ScreenCycler show its next screen and removes itself.
 */
package app.game;

final class DelayedScreenAction extends ObjectBase {

    final float delayLimit;
    float elapsed = 0.0f;
    boolean firstFrame = true;

    DelayedScreenAction(float delayLimit) {
        super();
        this.delayLimit = delayLimit;
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        Engine.camera.redrawNeeded = true;
        elapsed += dt;
        if (elapsed >= delayLimit && ! firstFrame) {
            ScreenshotSaver.saveScreenshot();
            ScreenCycler.showNextScreen();
            this.removeSelf();
        }
        firstFrame = false;
    }
}
