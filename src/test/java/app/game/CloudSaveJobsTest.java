/*
 * Tests the cloud save across simulated phones, with TestApp.switchDevice moving between devices.
 * play starts a new process and waits for the signed-in load and merge. stop pauses and stops the
 * activity, which saves and signs out. Games.Snapshots is the shared cloud store, cleared before
 * each test, and sign-in is switched on before each test and off after it. The tests check how
 * each key merges, what a conflicting save resolves to, that a signed-out start neither loads nor
 * saves, and that the debug wipe empties the save.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import dk.lantevik.aircontrol2.AirControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveJobsTest {

    @Before
    public void signedIn() {
        Games.Snapshots.clear();
        GoogleApiClient.signInAvailable = true;
    }

    @After
    public void signedOut() {
        GoogleApiClient.signInAvailable = false;
    }

    /** Starts the game in a new process on the current phone; signing in loads and merges the cloud save. */
    private static ActivityController<AirControlActivity> play() throws Exception {
        newProcess();
        ActivityController<AirControlActivity> c = TestApp.startProcess();
        TestApp.await(() -> CloudSaveUtil.getInstance().loaded);
        return c;
    }

    /** Process-wide state the cloud jobs keep: not yet loaded, and connecting on start. */
    private static void newProcess() {
        // loaded is reset so that the await in play waits for this process's load, not one left
        // over from the previous process.
        CloudSaveUtil.getInstance().loaded = false;
        GameHelper.setConnectOnStart(true);
    }

    /** Stops the game, which saves to the cloud and then disconnects. */
    private static void stop(ActivityController<AirControlActivity> c) throws Exception {
        c.pause().stop();
        // Waiting for the sign-out makes sure the save has finished before the activity is
        // destroyed.
        TestApp.await(() -> !c.get().isSignedIn());
        c.destroy();
    }

    private static CloudDeviceRegistry registry() {
        return CloudDeviceRegistryHolder.getInstance();
    }

    @Test
    public void twoDevicesMergeByKeyRules() throws Exception {
        ActivityController<AirControlActivity> a = play();
        MapUnlocks.addCoins(new MaskedInt(100));
        registry().setValue(GamePrefs.highScorePref, new MaskedInt(500));
        registry().setValue(GamePrefs.planeShadowsPref, false);
        registry().incrementInt(GamePrefs.rateGameCountPref, 7);
        stop(a);

        TestApp.switchDevice("A", "B");
        ActivityController<AirControlActivity> b = play();
        assertEquals(100, CurrencyStore.getBalance().getValue());
        // The rating counter stays on the phone that raised it: B reads 0, while A later still
        // reads 7.
        assertEquals(0, registry().getValue(GamePrefs.rateGameCountPref).intValue());
        CurrencyStore.spend(new MaskedInt(30));
        registry().setValue(GamePrefs.highScorePref, new MaskedInt(400));
        registry().setValue(GamePrefs.planeShadowsPref, true);
        stop(b);

        TestApp.switchDevice("B", "A");
        play();
        // Coins follow the latest save: A saves 100 and B spends 30, so A loads 70.
        assertEquals(70, CurrencyStore.getBalance().getValue());
        // The high score keeps the larger value, 500 over B's 400, while the shadows setting takes
        // B's later true.
        assertEquals(500, registry().getValue(GamePrefs.highScorePref).getValue());
        assertTrue(registry().getValue(GamePrefs.planeShadowsPref));
        assertEquals(7, registry().getValue(GamePrefs.rateGameCountPref).intValue());
    }
    @Test
    public void conflictingSavesAreMergedAndResolved() throws Exception {
        ActivityController<AirControlActivity> a = play();
        MapUnlocks.addCoins(new MaskedInt(40));
        stop(a);
        TestApp.switchDevice("A", "B");
        ActivityController<AirControlActivity> b = play();
        MapUnlocks.addCoins(new MaskedInt(5));
        stop(b);

        TestApp.switchDevice("B", "A");
        a = play();
        MapUnlocks.addCoins(new MaskedInt(10));
        // Makes A's next save meet a conflict; the totals below show that no grant is lost in
        // resolving it.
        Games.Snapshots.conflictForTest("Cloud");
        stop(a);

        TestApp.switchDevice("A", "B");
        b = play();
        // 40 from A, 5 from B and 10 from A again give 55, the same on B and on a new phone C.
        assertEquals(55, CurrencyStore.getBalance().getValue());
        stop(b);
        TestApp.switchDevice("B", "C");
        play();
        assertEquals(55, CurrencyStore.getBalance().getValue());
    }

    @Test
    public void signedOutNeitherLoadsNorSaves() throws Exception {
        ActivityController<AirControlActivity> a = play();
        MapUnlocks.addCoins(new MaskedInt(100));
        stop(a);

        TestApp.switchDevice("A", "B");
        GoogleApiClient.signInAvailable = false;
        // startProcess is called directly, since play would wait for a load that never comes while
        // signed out.
        ActivityController<AirControlActivity> b = TestApp.startProcess();
        MapUnlocks.addCoins(new MaskedInt(5));
        // B shows only its own 5 coins, so A's save was not loaded; C's 100 below shows that B
        // saved nothing.
        assertEquals(5, CurrencyStore.getBalance().getValue());
        b.pause().stop().destroy();
        AdsTestSupport.idle();

        TestApp.switchDevice("B", "C");
        GoogleApiClient.signInAvailable = true;
        play();
        assertEquals(100, CurrencyStore.getBalance().getValue());
    }
    @Test
    public void wipeCloudInDebugBuildClearsTheSave() throws Exception {
        ActivityController<AirControlActivity> a = play();
        MapUnlocks.addCoins(new MaskedInt(40));
        stop(a);

        TestApp.switchDevice("A", "B");
        // The device info cache and the debug flag are process-wide statics, reset again in
        // finally so that later tests do not run as a debug build.
        DeviceInfo.instance = null;
        DebugConfig.debugFlag = Boolean.TRUE;
        try {
            AdsTestSupport.freshProcess();
            newProcess();
            GameDriver d = GameDriver.start();
            TestApp.await(() -> CloudSaveUtil.getInstance().loaded);
            assertEquals(40 + 100, CurrencyStore.getBalance().getValue()); // the save's and this phone's first daily bonus
            long saved = PreferencesHolder.getAppPrefs().getLongOrZero("CLOUD_LAST_SAVE_TS");
            // The wipe runs on the GL thread, as the game's GUI actions do, and the two frames let
            // it run.
            AirControlActivity.getGameController(d.activity).gameEvents.glRenderer.queueEvent(() -> {
                OptionsScreen options = new OptionsScreen();
                MasterGui.getInstance().showScreen(options);
                new WipeCloudSaveAction(options).run();
            });
            d.frames(2);
            // A newer save timestamp shows that the wipe has written its save to the cloud.
            TestApp.await(() -> PreferencesHolder.getAppPrefs().getLongOrZero("CLOUD_LAST_SAVE_TS") > saved);
            assertEquals(0, CurrencyStore.getBalance().getValue());
            d.activity.signOut(); // signs out, so stopping saves nothing more
            d.controller.pause().stop().destroy();
        } finally {
            DeviceInfo.instance = null;
            DebugConfig.debugFlag = null;
        }

        TestApp.switchDevice("B", "C");
        GoogleApiClient.signInAvailable = true; // signs in again on the other phone
        play();
        // The next phone loads the wiped, empty save.
        assertEquals(0, CurrencyStore.getBalance().getValue());
    }
}
