/*
 * Per-frame timer object: it asks for a redraw each frame, and once the shared delay has passed
 * after its first frame it saves a screenshot, shows the next achievement screen and removes
 * itself.
 */
package app.game;

final class AchievementDelay extends ObjectBase {
    float elapsed = 0.0f;
    boolean firstFrame = true;

    @Override
    public final void update(float dt) {
        super.update(dt);
        Engine.camera.redrawNeeded = true;
        elapsed += dt;
        if (elapsed >= AchievementScreens.delay && !firstFrame) {
            ScreenshotSaver.saveScreenshot();
            AchievementScreens.printNextAchievementScreen();
            this.removeSelf();
        }
        firstFrame = false;
    }
}
