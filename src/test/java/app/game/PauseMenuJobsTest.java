/*
 * Checks the buttons of the pause menu that back opens over a running level: play resumes the
 * game, the menu button goes through a confirm dialog to map select, and the sound button toggles
 * sound. Each test starts from the paused state built in the @Before method. The @After method
 * fails any test during which the game driver recorded a crash.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.sounds.MusicPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause menu, opened with back during a game. */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuJobsTest {
    GameDriver d;
    GameScreen game;

    /**
     * Runs before each test. Its asserts make every test start with the pause menu on top and the
     * level clock stopped, so a failure here points at pausing rather than at the button under
     * test.
     */
    @Before
    public void pauseAGame() {
        d = GameDriver.startFresh();
        game = d.startLevel(MapMetaData.greenFields);
        d.back();
        assertTrue(GameDriver.top() instanceof PauseMenu);
        assertTrue(!game.clock.enabled);
    }

    @After
    public void noCrash() {
        assertTrue(GameDriver.crashes.isEmpty());
    }

    @Test
    public void playResumesTheGame() {
        d.tap(1);
        // Resuming must empty the whole screen stack, not just pop the menu. The game is then the
        // current screen rather than a stacked one.
        assertTrue(MasterGui.getInstance().screens.screens.isEmpty());
        assertTrue(game.clock.enabled);
        assertTrue(MasterGui.getInstance().currentScreen == game);
    }

    @Test
    public void menuAsksThenGoesToMapSelect() {
        d.tap(2);
        assertTrue(d.text().contains(d.activity.getString(R.string.dialog_gotomain_title2)));
        // The second tap answers the dialog whose title was just checked. After it, no dialog may
        // be left on the stack.
        d.tap(-1);
        assertTrue(GameDriver.top() instanceof MapSelectScreen);
        assertTrue(MasterGui.getInstance().screens.dialogs.isEmpty());
    }

    @Test
    public void soundButtonFlipsSound() {
        boolean before = SoundManager.isSoundEnabled();
        d.tap(4);
        assertEquals(!before, SoundManager.isSoundEnabled());
        assertTrue(GameDriver.top() instanceof PauseMenu);
    }

    @Test
    public void soundButtonLeavesMusicOffThatOptionsSwitchedOff() {
        // Sound is forced on and music off first so the starting state is known. Toggling sound
        // off must then leave music's own off setting untouched.
        SoundManager.setSoundEnabled(true);
        MusicPlayer.getInstance().setMusicEnabled(false);
        d.tap(4);
        assertFalse(SoundManager.isSoundEnabled());
        assertFalse(MusicPlayer.getInstance().isMusicEnabled());
    }
}
