/*
 * Checks what the game does when its storage cannot be written. The first start opens
 * ReinstallActivity and sets the FILEIO flag in the "TestBuggyAndroid" preferences, and a second
 * start then opens nothing. The other tests check the alerts that ReinstallActivity and
 * OutOfMemoryActivity show.
 */
package dk.lantevik.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import dk.lantevik.aircontrol2.AirControlActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReinstallTest {

    @Test
    public void unwritableStorageOpensReinstallOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the files directory is a plain file: nothing can be written below it
        File files = app.getFilesDir();
        // The files directory is swapped for a plain file of the same name. createNewFile returns
        // false if the directory could not be deleted, which fails the test early.
        files.delete();
        assertTrue(files.createNewFile());

        Robolectric.buildActivity(AirControlActivity.class).create();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReinstallActivity.class.getName(), started.getComponent().getClassName());
        // This flag is what keeps the next start from opening the reinstall screen again.
        assertTrue(app.getSharedPreferences("TestBuggyAndroid", 0).getBoolean("FILEIO", false));

        Robolectric.buildActivity(AirControlActivity.class).create();
        // Null means no activity was started the second time.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void reinstallShowsBadInstallAlert() {
        // setup() runs create, start and resume, so the alert built during that lifecycle is
        // already showing.
        Robolectric.buildActivity(ReinstallActivity.class).setup();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Bad install detected", shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().toString().contains("The game force closed"));
    }

    @Test
    public void outOfMemoryShowsItsAlert() {
        Robolectric.buildActivity(OutOfMemoryActivity.class).setup();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Out of memory", shadowOf(alert).getTitle().toString());
    }
}
