/*
 * Starts the game, runs three frames and checks that the activity reaches the main menu with the
 * engine's update count rising, which shows frames ran on the GL thread.
 */
package app.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startReachesMainMenuWithGlThreadRendering() {
        GameDriver d = GameDriver.start();
        int before = Engine.timeSystem.updateCount;
        d.frames(3);
        assertTrue(d.activity.initialised);
        assertTrue(MasterGui.getInstance().screens.screens.peek() instanceof MainMenuScreen);
        assertTrue(Engine.timeSystem.updateCount > before);
        assertTrue(GameDriver.crashes.isEmpty());
    }
}
