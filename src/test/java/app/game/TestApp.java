package app.game;


import android.content.Context;

import dk.lantevik.aircontrol2.AirControlActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the activity as a fresh process would, and wipes the app's data as a new install would. */
final class TestApp {
    private TestApp() {
    }

    /** Forgets the holders a new process would not have, then creates, starts and resumes the activity. */
    static ActivityController<AirControlActivity> startProcess() {
        // Process-wide state is forgotten before the activity is built. After setup, the looper is
        // idled so that posted work runs.
        AdsTestSupport.freshProcess();
        ActivityController<AirControlActivity> c = Robolectric.buildActivity(AirControlActivity.class).setup();
        AdsTestSupport.idle();
        return c;
    }

    /** Deletes every preferences file, as on a newly installed device. */
    static void wipeData() {
        Context ctx = RuntimeEnvironment.getApplication();
        // list returns null when the directory does not exist, and the loop allows for that.
        String[] files = new File(ctx.getApplicationInfo().dataDir, "shared_prefs").list();
        for (int i = 0; files != null && i < files.length; i++) {
            // deleteSharedPreferences takes the name without the .xml suffix.
            ctx.deleteSharedPreferences(files[i].replace(".xml", ""));
        }
    }

    /** Puts this phone's preferences files aside and brings back the other phone's (none for a new one). */
    static void switchDevice(String from, String to) throws IOException {
        File prefs = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs");
        // The order is save the current files, wipe them, then bring back the target's. A device
        // never saved has no directory, so it starts empty.
        copyFiles(prefs, new File(prefs.getParentFile(), "device_" + from));
        wipeData();
        copyFiles(new File(prefs.getParentFile(), "device_" + to), prefs);
    }

    private static void copyFiles(File fromDir, File toDir) throws IOException {
        // The target is emptied first, so no file from an earlier copy survives.
        toDir.mkdirs();
        for (File old : toDir.listFiles()) {
            old.delete();
        }
        String[] files = fromDir.list();
        for (int i = 0; files != null && i < files.length; i++) {
            Files.copy(new File(fromDir, files[i]).toPath(), new File(toDir, files[i]).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }


    /** Runs the main looper until the condition holds (background tasks post to it), at most 5 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        // This is wall-clock time. It polls every 5 ms and idles the looper between checks.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            AdsTestSupport.idle();
        }
    }
}
