/*
 * Starts a fresh game on the main menu and taps its buttons by click id, checking which screen or
 * dialog text each one opens. The shared setup waits for the menu to settle, and the shared
 * teardown fails any test that recorded a crash.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fourpixels.aircontrol2full.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main menu buttons, tapped through the GL view's touch path. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuJobsTest {
    GameDriver d;

    @Before
    public void start() {
        d = GameDriver.startFresh();
        d.play(500); // the take-off button flies in
    }

    @After
    public void noCrash() {
        assertTrue(GameDriver.crashes.isEmpty());
    }

    @Test
    public void takeOffOpensMapSelect() {
        d.tap(12);
        assertTrue(GameDriver.top() instanceof MapSelectScreen);
    }

    @Test
    public void settingsOpensOptions() {
        d.tap(7);
        assertTrue(GameDriver.top() instanceof OptionsScreen);
    }

    @Test
    public void starOpensTotalProgress() {
        d.tap(10);
        assertTrue(GameDriver.top() instanceof Dialog);
        assertTrue(d.text().contains(d.activity.getString(R.string.global_rank)));
    }

    @Test
    public void achievementsAskToSignInWhenSignedOut() {
        d.tap(18);
        assertTrue(d.text().contains(d.activity.getString(R.string.sign_in)));
    }

    @Test
    public void unlockOffersTheFullVersionInTheStore() {
        d.tap(5);
        assertTrue(d.text().contains(d.activity.getString(R.string.upgrade)));
        // Earlier started activities are cleared so that the next one read below is the intent
        // launched by this tap.
        shadowOf(d.activity).clearNextStartedActivities();
        d.tap(-1); // visit store
        // The menu stays on top. The launched intent must be a view action whose data ends with
        // the full version's package name.
        assertTrue(GameDriver.top() instanceof MainMenuScreen);
        Intent market = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().endsWith(d.activity.getString(R.string.packagename_fullversion)));
    }
}
