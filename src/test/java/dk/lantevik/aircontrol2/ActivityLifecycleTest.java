/*
 * Drives the activity through pause, resume, low memory, stop and back presses. It checks that the
 * GL thread, the music player and the saved cloud timestamp react each time. MediaPlayer creations
 * are captured through Robolectric's shadow so the test can inspect the player the music uses. The
 * @After method turns the sign-in flag back off.
 */
package dk.lantevik.aircontrol2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import app.game.Engine;
import app.game.GLThread;
import app.game.GameDriver;
import app.game.MainMenuScreen;
import app.game.MapSelectScreen;
import app.game.PreferencesHolder;

import com.google.android.gms.common.api.GoogleApiClient;

import dk.lantevik.aircontrol.sounds.MusicPlayer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTest {

    @After
    public void signInUnavailable() {
        // The flag is static, so it is reset after each test to keep later tests from starting
        // with sign-in available.
        GoogleApiClient.signInAvailable = false;
    }

    /** The main menu's play button opens the map screen, which starts the music. */
    private static void play(GameDriver d) {
        d.play(500);
        d.tap(12);
        assertTrue(GameDriver.top() instanceof MapSelectScreen);
    }

    private static void await(GameDriver d, Callable<Boolean> condition) throws Exception {
        // Runs up to 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds in
        // all, for work finished on other threads. The closing assert fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            d.idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void pauseResumeLowMemoryAndStop() throws Exception {
        GoogleApiClient.signInAvailable = true;
        final List<MediaPlayer> players = new CopyOnWriteArrayList<MediaPlayer>();
        // Every media source reports a length of 60000 ms and no preparation delay, so the music
        // can be prepared and keep playing through the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        GameDriver d = GameDriver.start();
        await(d, () -> MusicPlayer.getInstance().initialised);
        play(d);
        // The last player created is taken as the music that the map screen started.
        MediaPlayer music = players.get(players.size() - 1);
        assertTrue(music.isPlaying());
        GLThread gl = d.glView.glThread;

        d.controller.pause();
        assertTrue(gl.paused);
        // a pause just after leaving for another activity lets the music run on for 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(music.isPlaying());
        d.controller.resume();
        assertFalse(gl.paused);
        assertTrue(music.isPlaying());

        // Low memory must release the music player entirely, not just pause it, so its state
        // becomes END.
        d.activity.onLowMemory();
        assertTrue(Engine.isLowMemory());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        // Stopping must write a newer cloud save timestamp than this one. The write may finish on
        // another thread, hence the await.
        long savedBefore = PreferencesHolder.getAppPrefs().getLong("CLOUD_LAST_SAVE_TS", 0);
        d.controller.pause().stop();
        await(d, () -> PreferencesHolder.getAppPrefs().getLong("CLOUD_LAST_SAVE_TS", 0) > savedBefore);
        assertTrue(GameDriver.crashes.isEmpty());
    }

    @Test
    public void backIsIgnoredUntilStartedThenGoesToTheGui() {
        // the loading image is never drawn, so this one never starts the game
        AirControlActivity loading = Robolectric.buildActivity(AirControlActivity.class).create().start().resume().visible()
                .windowFocusChanged(true).get();
        // Back before the game has started must not finish the activity.
        loading.onBackPressed();
        assertFalse(loading.isFinishing());

        GameDriver d = GameDriver.start();
        play(d);
        // Back from map select returns to the main menu and keeps the activity running.
        d.back();
        assertTrue(GameDriver.top() instanceof MainMenuScreen);
        assertFalse(d.activity.isFinishing());
        assertTrue(GameDriver.crashes.isEmpty());
    }
}
