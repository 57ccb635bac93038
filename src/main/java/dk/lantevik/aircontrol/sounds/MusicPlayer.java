/*
 * Plays the game's background music through one lazily created MediaPlayer, held by a process-wide
 * singleton; init must run before getInstance returns anything but null. Playback follows three
 * flags: initialised (the player exists), paused (set by the activity lifecycle calls) and
 * musicEnabled (the user setting, saved as PREF_KEY_MUSIC_ON). updatePlayback brings the player in
 * line with these flags after each change. loadPreferences creates or releases the player
 * according to the sound setting, and loopBackgroundMusic rewinds and restarts the track when it
 * is not already playing. Most public methods are synchronized on the instance, which destroy also
 * locks before releasing.
 */
package dk.lantevik.aircontrol.sounds;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.fourpixels.aircontrol2full.R;

import app.game.DebugFlags2;
import app.game.DebugLog;
import app.game.Engine;
import app.game.ExceptionHandler;
import app.game.MusicPlayerUpdater;
import app.game.PreferencesHolder;
import app.game.SoundManager;
import app.game.ThreadUtils;

public final class MusicPlayer {

    public boolean paused;
    private boolean musicEnabled;

    public boolean initialised = false;
    public float volume = 0.2f;

    /**
     * new Handler() binds to the looper of the thread that constructs the MusicPlayer, so the
     * delayed update posted by updatePlayback runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Context context;

    private MediaPlayer currentPlayer;
    private MediaPlayer backgroundPlayer;

    /**
     * Set to BACKGROUND by every loopBackgroundMusic call, even one that started nothing, so a
     * later resume with no current player retries the background track.
     */
    private MusicPlayer.MusicTypeForResume resumeType;

    private static MusicPlayer instance;
    /** Wall-clock time (ms) after which the players are released. The source does not hold the value; chosen: never. */
    private static final long MUSIC_TIME_LIMIT = Long.MAX_VALUE;

    /**
     * updatePlayback treats this like paused; loopBackgroundMusic clears it when music is enabled.
     */
    private boolean volatilePause;

    /**
     * Set by deferPause so that the next pause in updatePlayback is posted 500 ms later instead of
     * taking effect at once; that one pause consumes it.
     */
    private boolean pendingPause;

    private MusicPlayer(Context context) {
        this.context = context;
    }

    public synchronized static void init(Context context) {
        if (instance == null)
            instance = new MusicPlayer(context);
    }

    public synchronized static MusicPlayer getInstance() {
        return instance;
    }

    /**
     * Also locks the instance, so the release cannot interleave with a synchronized instance
     * method running on another thread.
     */
    public synchronized static void destroy() {
        if (instance != null) {
            synchronized (instance) {
                instance.release();
            }
        }
    }

    /**
     * Does nothing unless initialised. Passing null to setCurrentPlayer pauses whatever is
     * playing, and only then is the background player released and both references cleared.
     */
    private void release() {
        if (initialised) {
            DebugLog.warn("FourPixels", "MusicPlayer.destroy()");
            if (initialised)
                setCurrentPlayer(null);
            backgroundPlayer.release();

            backgroundPlayer = null;
            currentPlayer = null;
            initialised = false;
        }
    }

    public synchronized void loadPreferences() {
        // Creates the player when sound is enabled and releases it when not, then applies the
        // stored music setting, which defaults to on; setMusicEnabled writes that value straight
        // back to preferences.
        setInitialised(SoundManager.isSoundEnabled());
        setMusicEnabled(PreferencesHolder.getAppPrefs().getBoolean(
                "PREF_KEY_MUSIC_ON", true));
    }

    /**
     * Pauses the old player before swapping, so replacing it never leaves the previous one
     * audible.
     */
    private void setCurrentPlayer(MediaPlayer player) {
        pauseCurrent();
        currentPlayer = player;
    }

    public void pauseCurrent() {
        if (DebugLog.verbose)
            new StringBuilder("MusicPlayer.pauseCurrent - (currentlyPlaying=")
                    .append(currentPlayer != null ? "" + currentPlayer.isPlaying()
                            : "null").append(")");

        // Checks isPlaying first, so pause is called only on a player that is actually playing.
        if (currentPlayer != null && currentPlayer.isPlaying()) {
            currentPlayer.pause();
        }
    }

    public synchronized void loopBackgroundMusic() {
        if (DebugLog.verbose)
            new StringBuilder("MusicPlayer.loopBackgroundMusic - (initialised=")
                    .append(initialised).append(", paused=").append(paused)
                    .append(", volatilePause=").append(volatilePause)
                    .append(", isGamePlayAndTitleMusicEnabled=")
                    .append(musicEnabled).append(")");
        try {

            // Looping is off, so the track stops at its end. Each call after that rewinds it to 0
            // and makes it current again, while a call during playback changes nothing but
            // resumeType.
            if (initialised && !backgroundPlayer.isPlaying()) {
                pauseCurrent();
                setCurrentPlayer(backgroundPlayer);
                backgroundPlayer.seekTo(0);

                if (musicEnabled) {
                    volatilePause = false;
                    // The track starts only when music is enabled and the activity is not paused.
                    // Otherwise it is left current and rewound, for updatePlayback to start later.
                    if (!paused) {

                        // When the time is past MUSIC_TIME_LIMIT, the players are
                        // released. That clears currentPlayer, so the start below is skipped.
                        if (System.currentTimeMillis() > MUSIC_TIME_LIMIT) {
                            release();
                        }

                        if (currentPlayer != null
                                && (currentPlayer != backgroundPlayer || musicEnabled)) {
                            currentPlayer.start();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ExceptionHandler.handleCaughtException(ex);
        }
        resumeType = MusicPlayer.MusicTypeForResume.BACKGROUND;
    }

    public synchronized boolean isMusicEnabled() {
        return musicEnabled;
    }


    private synchronized void setInitialised(boolean enable) {
        if (DebugFlags2.DEBUG
                && Thread.currentThread().getId() == ThreadUtils.uiThreadId) {
            new StringBuilder("Invalid thread id (")
                    .append(Thread.currentThread().getId())
                    .append("), may NOT be executed on UI Thread, ui=")
                    .append(ThreadUtils.uiThreadId).append(", surface=")
                    .append(ThreadUtils.surfaceThreadId);
        }
        if (enable) {
            if (!initialised) {
                try {
                    // MediaPlayer.create returns null on failure; setVolume then throws, and the
                    // catch leaves initialised false.
                    backgroundPlayer = MediaPlayer.create(context,
                            R.raw.audio_music_heartbeats);
                    // Both channels get the volume field's value at creation time, which is 0.2
                    // unless it was changed first.
                    backgroundPlayer.setVolume(volume, volume);
                    backgroundPlayer.setLooping(false);
                    initialised = true;
                } catch (Exception ex) {
                    DebugLog.error("FourPixels", "error initing music: " + ex);
                    initialised = false;
                }
            }
            // Runs even when the player already exists, so turning sound on again reapplies the
            // current pause and music state.
            updatePlayback();
        } else {
            release();
        }
    }

    public synchronized void deferPause() {
        pendingPause = true;

    }

    public synchronized void onActivityPause() {
        if (DebugLog.verbose)
            new StringBuilder("MusicPlayer.onActivityPause (initialised=")
                    .append(initialised).append(", paused=").append(paused)
                    .append(", volatilePause=").append(volatilePause)
                    .append(", isGamePlayAndTitleMusicEnabled=")
                    .append(musicEnabled).append(")");
        paused = true;
        updatePlayback();
    }

    public synchronized void onActivityResume() {
        if (DebugLog.verbose)
            new StringBuilder("MusicPlayer.onActivtiyResume (initialised=")
                    .append(initialised).append(", paused=").append(paused)
                    .append(", volatilePause=").append(volatilePause)
                    .append(", isGamePlayAndTitleMusicEnabled=")
                    .append(musicEnabled).append(")");
        paused = false;
        updatePlayback();
    }

    private void updatePlayback() {
        if (initialised) {
            if (paused || volatilePause) {
                // A deferred pause hands the work to a MusicPlayerUpdater after 500 ms instead of
                // pausing now. The flag is cleared either way, so it affects only one pause.
                if (pendingPause) {
                    handler.postDelayed(new MusicPlayerUpdater(this), 500);
                } else {
                    pauseCurrent();
                }
                pendingPause = false;

            } else {
                if (currentPlayer != null) {
                    if (currentPlayer != null
                            && (currentPlayer != backgroundPlayer || musicEnabled)) {
                        // A non-looping player that has reached its end is not restarted here. For
                        // example, with position equal to duration the track stays stopped until
                        // loopBackgroundMusic rewinds it.
                        if (currentPlayer.getCurrentPosition() < currentPlayer
                                .getDuration() || currentPlayer.isLooping()) {
                            if (!currentPlayer.isPlaying()) {
                                currentPlayer.start();
                            }
                        }
                    }
                } else if (resumeType == MusicPlayer.MusicTypeForResume.BACKGROUND) {
                    // Reached with no current player, for example after music was disabled and
                    // then re-enabled, and only when the last request was for the background
                    // track.
                    loopBackgroundMusic();
                }
            }

        }
    }

    public synchronized void setMusicEnabled(boolean enabled) {
        this.musicEnabled = enabled;
        // The setting is saved even while the player is not initialised, so musicEnabled is
        // already correct when the player is next created.
        PreferencesHolder.getAppPrefs().setBoolean("PREF_KEY_MUSIC_ON", enabled);
        if (initialised) {
            if (!enabled) {
                // Disabling detaches and pauses the current player rather than releasing it, so
                // re-enabling can restart the background track without creating a new player.
                setCurrentPlayer(null);
            } else {
                updatePlayback();
            }
        }
    }

    enum MusicTypeForResume {
        BACKGROUND,
        NONE
    }
}
