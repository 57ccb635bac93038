/*
 * Reaches the Green Fields details screen from a fresh game, through the main menu and map select,
 * then taps its buttons by click id. Play must replace the whole screen stack with a game on that
 * map. Menu returns to map select, and highscores ask a signed-out player to sign in.
 */
package app.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map details (highscore) screen, opened from map select by tapping Green Fields. */
@RunWith(RobolectricTestRunner.class)
public class MapDetailsJobsTest {
    GameDriver d;

    @Before
    public void openDetails() {
        d = GameDriver.startFresh();
        d.play(500);
        d.tap(12);
        // Page id 0 in the slider's strip is Green Fields.
        d.tap(GameDriver.find(GameDriver.top().findObject(PageSlider.class).pageStrip, 0));
        assertTrue(GameDriver.top() instanceof HighscoreScreen);
    }

    @After
    public void noCrash() {
        assertTrue(GameDriver.crashes.isEmpty());
    }

    @Test
    public void playStartsAGameOnThatMap() {
        d.tap(0);
        // Two frames let the screen switch complete before the current screen is read.
        d.frames(2);
        MasterGui gui = MasterGui.getInstance();
        assertTrue(gui.currentScreen instanceof GameScreen);
        assertSame(MapMetaData.greenFields, ((GameScreen) gui.currentScreen).level.metaData);
        assertTrue(gui.screens.screens.isEmpty());
    }

    @Test
    public void menuGoesBackToMapSelect() {
        d.tap(6);
        assertTrue(GameDriver.top() instanceof MapSelectScreen);
    }

    @Test
    public void highscoresAskToSignInWhenSignedOut() {
        d.tap(9);
        assertTrue(d.text().contains(d.activity.getString(R.string.sign_in)));
    }
}
