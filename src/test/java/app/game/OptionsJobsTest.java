/*
 * Opens options from a fresh main menu and taps the buttons of its right-column rows. Each test
 * checks a setting's label, its stored preference and its side effect: music and sound toggles, a
 * language change that rebuilds the screen, a full-screen toggle that restarts the activity, and
 * the Google row when signed out and signed in. The teardown resets the static sign-in flag before
 * checking for crashes.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fourpixels.aircontrol2full.R;
import com.google.android.gms.common.api.GoogleApiClient;

import dk.lantevik.aircontrol.sounds.MusicPlayer;
import dk.lantevik.aircontrol2.AirControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The options screen, opened from the main menu's settings button; rows tapped on their buttons. */
@RunWith(RobolectricTestRunner.class)
public class OptionsJobsTest {
    /**
     * Child indexes of the rows in the options screen's right column.
     */
    static final int MUSIC = 0, SOUND = 1, GOOGLE = 2, FULL_SCREEN = 3, LANGUAGE = 6;
    GameDriver d;

    @Before
    public void start() {
        d = GameDriver.startFresh();
        d.play(500);
    }

    @After
    public void noCrash() {
        // The flag is static, so it is cleared after every test to keep the signed-in setup from
        // reaching later tests.
        GoogleApiClient.signInAvailable = false;
        assertTrue(GameDriver.crashes.isEmpty());
    }

    OptionsScreen openOptions() {
        d.tap(7);
        return (OptionsScreen) GameDriver.top();
    }

    Widget row(int i) {
        // Read from the current top screen each time, since a language change replaces the options
        // screen.
        return ((OptionsScreen) GameDriver.top()).rightColumn.getChild(i);
    }

    @Test
    public void musicAndSoundTogglesFlipAndAreKept() {
        openOptions();
        d.tap(row(MUSIC));
        d.tap(row(SOUND));
        assertFalse(MusicPlayer.getInstance().isMusicEnabled());
        assertFalse(SoundManager.isSoundEnabled());
        String off = d.activity.getString(R.string.off);
        assertEquals(off, GameDriver.text(row(MUSIC)).trim());
        assertEquals(off, GameDriver.text(row(SOUND)).trim());
        assertFalse(PreferencesHolder.getAppPrefs().getBoolean("PREF_KEY_MUSIC_ON", true));
        // After one tap each, both labels and the stored music preference read off; a second tap
        // turns sound back on.
        d.tap(row(SOUND));
        assertTrue(SoundManager.isSoundEnabled());
    }

    @Test
    public void languageChoiceChangesTheTexts() {
        OptionsScreen options = openOptions();
        assertTrue(d.text().contains("Sound effects"));
        d.tap(row(LANGUAGE));
        assertTrue(GameDriver.top() instanceof LanguageScreen);
        d.tap(2); // Dansk
        // The choice is stored as the code da, and options come back as a new instance carrying
        // Danish texts.
        assertEquals("da", CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.currentLanguagePref));
        assertTrue(GameDriver.top() instanceof OptionsScreen);
        assertNotSame(options, GameDriver.top()); // rebuilt with the new texts
        assertTrue(d.text().contains("Lydeffekter"));
        assertTrue(d.text().contains("Dansk"));
    }

    @Test
    public void fullScreenToggleRestartsTheActivityOnLeaving() {
        boolean before = CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.gameActivityPref);
        openOptions();
        d.tap(row(FULL_SCREEN));
        // The tap flips gameActivityPref at once. Leaving with back finishes the activity and
        // starts AirControlActivity anew.
        assertEquals(!before, CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.gameActivityPref));
        d.back();
        assertTrue(d.activity.isFinishing());
        assertEquals(AirControlActivity.class.getName(),
                shadowOf(d.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleRowOffersSignInWhenSignedOut() {
        openOptions();
        d.tap(row(GOOGLE));
        assertTrue(d.text().contains(d.activity.getString(R.string.sign_in)));
    }

    @Test
    public void signedInRowReadsOnAndOffersCloudAndSignOut() {
        GoogleApiClient.signInAvailable = true; // the player signs in on the sign-in screen shown at the start
        // Answering the startup sign-in screen signs the player in, so the Google row reads on.
        d.answerSignIn();
        openOptions();
        assertEquals(d.activity.getString(R.string.on), GameDriver.text(row(GOOGLE)).trim());
        d.tap(row(GOOGLE));
        String text = d.text();
        assertTrue(text.contains(d.activity.getString(R.string.cloud)));
        assertTrue(text.contains(d.activity.getString(R.string.sign_out)));
        // Choosing sign-out closes the dialog, signs the player out and turns the row label back
        // to off.
        d.tap(-1);
        assertTrue(MasterGui.getInstance().screens.dialogs.isEmpty());
        assertFalse(d.activity.isSignedIn());
        assertEquals(d.activity.getString(R.string.off), GameDriver.text(row(GOOGLE)).trim());
    }
}
