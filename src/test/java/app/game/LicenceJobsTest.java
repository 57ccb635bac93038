/*
 * Starts the game and checks which startup dialog appears. When the licence is refused, the
 * unlicensed dialog shows and restricted features stay on. When the served properties mark this
 * version as expired, the please-update notice shows.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.fourpixels.aircontrol2full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenceJobsTest {

    @Before
    public void freshProcess() {
        // Runs before every test, so each one starts from AdsTestSupport's fresh process.
        AdsTestSupport.freshProcess();
    }

    private static GameDriver startedGame() {
        GameDriver d = GameDriver.start();
        // Ten frames let startup finish, and initialised must be set before any dialog is read.
        d.frames(10);
        assertTrue(d.activity.initialised);
        return d;
    }

    @Test
    public void refusedLicenceKeepsRestrictedMode() {
        GameDriver d = startedGame();
        assertTrue(FeatureFlags.instance.isActive());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(d.activity.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle().toString());
        // Exactly one dialog is shown, so the licence dialog is not stacked with another.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void expiryNoticeShowsWhenOnlinePropertiesNameThisVersion() throws Exception {
        try (AdsTestSupport.PropertyServer server = new AdsTestSupport.PropertyServer("adsets=0\nexpiredVersionCode=31\n")) {
            GameDriver d = startedGame();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(d.activity.getString(R.string.expired_pleaseupdate), shadowOf(dialog).getMessage().toString());
        }
    }
}
