package app.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startReachesMainMenu() {
        GameDriver d = GameDriver.start();
        d.frames(10);
        assertTrue(d.activity.initialised);
    }
}
