/*
 * Tests the back key through GameDriver.back, which calls the activity's onBackPressed and then
 * lets frames draw. A dialog closes without leaving the menu, a screen returns to the main menu,
 * and on the main menu the activity finishes.
 */
package app.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back key: the top dialog, else the top screen. */
@RunWith(RobolectricTestRunner.class)
public class BackJobsTest {
    GameDriver d;

    @Before
    public void start() {
        d = GameDriver.startFresh();
        d.play(500);
    }

    @After
    public void noCrash() {
        assertTrue(GameDriver.crashes.isEmpty());
    }

    @Test
    public void backClosesTheTopDialog() {
        d.tap(10);
        assertTrue(GameDriver.top() instanceof Dialog);
        d.back();
        // Back must empty the dialog stack and leave the activity running.
        assertTrue(MasterGui.getInstance().screens.dialogs.isEmpty());
        assertTrue(GameDriver.top() instanceof MainMenuScreen);
        assertFalse(d.activity.isFinishing());
    }

    @Test
    public void backLeavesAScreenForTheOneTheCodeNames() {
        // Two screens opened from the main menu, by click ids 7 and 12, must each come back to it.
        d.tap(7);
        d.back();
        assertTrue(GameDriver.top() instanceof MainMenuScreen);
        d.play(500);
        d.tap(12);
        d.back();
        assertTrue(GameDriver.top() instanceof MainMenuScreen);
        assertFalse(d.activity.isFinishing());
    }

    @Test
    public void backOnTheMainMenuLeavesTheGame() {
        d.back();
        assertTrue(d.activity.isFinishing());
    }
}
