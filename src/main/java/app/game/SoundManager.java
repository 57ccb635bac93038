/*
 * Static owner of one SoundPool and the IDs of every clip. init reads the stored "sound" flag and
 * loads all clips once. Turning sound off releases the pool, and turning it on reloads it.
 * playSound does nothing unless the clips are loaded and sound is on. isSoundEnabled and
 * setSoundEnabled use a separate preference key and never touch the pool or soundOn.
 */
package app.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fourpixels.aircontrol2full.R;

/**
 * Utility class for handling audio in the game.
 */
public final class SoundManager {

	private SoundManager() {
	}

	/**
	 * Kept so loadSounds can reload clips when sound is switched back on.
	 */
	private static Context context;
	private static SoundPool soundPool;
	/**
	 * loopMode 0 plays each clip once. loopCount goes into play's rate argument, so 1 means normal
	 * speed.
	 */
	private static int loopMode = 0;
	private static int priority = 1;
	private static int loopCount = 1;
	/**
	 * Up to six clips can play at the same time.
	 */
	private static int maxStreams = 6;
	private static boolean soundOn;

	/**
	 * IDs are set by load. They stay as they are after the pool is released, and playSound guards
	 * their use with soundsLoaded.
	 */
	public static int landedSoundId;
	public static int planeSoundId;
	public static int crashlandSoundId;
	public static int runwaySoundId;
	public static int proximityWarningSoundId;
	public static int menuSoundId;
	public static int menuOptionSoundId;
	public static int fastPlaneSoundId;
	public static int zeppelinArrivingSoundId;
	public static int gotCoinsSoundId;
	public static int oneCoinSoundId;
	public static int fanfareSoundId;
	public static int fanfareSmallSoundId;
	public static int redAlertSoundId;
	public static int startGameSoundId;
	public static int selectMapSoundId;
	public static int timerOverSoundId;
	public static int doctorSirenSoundId;
	public static int stormSoundId;

	public static int bladeSoundId;
	/**
	 * True only after every load call succeeded. It guards both reloading and playing.
	 */
	private static boolean soundsLoaded;

	/**
	 * Reads the stored sound setting and loads the sounds.
	 */
	public synchronized static void init(Context ctx) {
		context = ctx;
		// Defaults to on when nothing is stored.
		soundOn = MessageOfDay.prefs.getBoolean("sound", true);
		// Clips are loaded even when the stored setting is off.
		loadSounds();
	}

	private static void loadSounds() {
		// Skips the reload if the clips are already loaded, so calling init twice does not create
		// a second pool.
		if(!soundsLoaded)
		try {
			soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 1);
			landedSoundId = soundPool.load(context, R.raw.audio_landed, 1);
			planeSoundId = soundPool.load(context, R.raw.audio_plane, 1);
			crashlandSoundId = soundPool.load(context, R.raw.audio_crashland, 1);
			runwaySoundId = soundPool.load(context, R.raw.audio_runway, 1);
			proximityWarningSoundId = soundPool.load(context,
					R.raw.audio_proximity_warning, 1);
			menuSoundId = soundPool.load(context, R.raw.audio_menu, 1);
			menuOptionSoundId = soundPool
					.load(context, R.raw.audio_menu_option, 1);
			fastPlaneSoundId = soundPool
					.load(context, R.raw.audio_fastplane, 1);
			zeppelinArrivingSoundId = soundPool.load(context,
					R.raw.audio_zeppelin_arriving, 1);
			gotCoinsSoundId = soundPool.load(context, R.raw.audio_gotcoins, 1);
			fanfareSoundId = soundPool.load(context, R.raw.audio_fanfare, 1);
			fanfareSmallSoundId = soundPool.load(context,
					R.raw.audio_fanfare_small, 1);
			redAlertSoundId = soundPool.load(context, R.raw.audio_red_alert, 1);
			oneCoinSoundId = soundPool.load(context, R.raw.audio_onecoin, 1);
			startGameSoundId = soundPool
					.load(context, R.raw.audio_start_game, 1);
			selectMapSoundId = soundPool.load(context,
					R.raw.audio_select_map, 1);
			timerOverSoundId = soundPool.load(context,
					R.raw.audio_timer_over, 1);
			doctorSirenSoundId = soundPool.load(context,
					R.raw.audio_doctor_siren, 1);

			bladeSoundId = soundPool.load(context, R.raw.audio_bladre, 1);
			stormSoundId = soundPool.load(context, R.raw.audio_storm, 1);
			// SoundPool.load returns before decoding ends, so a clip may not be ready at its first
			// play.
			soundsLoaded=true;
		} catch (Exception e) {
			// After a failure the pool is dropped and playSound becomes a no-op. IDs loaded before
			// the failure remain set.
			ExceptionHandler.handleCaughtException(new RuntimeException(
					"Audio error - disabling audio in this game instance", e));
			soundPool = null;
			soundsLoaded = false;
		}
	}


    /**
     * Changes if sounds should be on or off.
     */
	public static synchronized void setSoundOn(boolean on) {
		// Toggles only on a real change, so repeated calls neither write the preference nor
		// reload.
		if (soundOn != on) {
			toggleSoundSetting();
		}
	}

	/**
	 * Toggle the sound on/off state
	 */
	private static synchronized void toggleSoundSetting() {
		soundOn = !soundOn;
		// The new state is saved before the pool is reloaded or released.
		MessageOfDay.prefs.setBoolean("sound", soundOn);
		if (soundOn) {
			loadSounds();
		} else {
			// The pool can be null after a failed load.
			if (soundPool != null) {
				soundPool.release();
			}
			soundsLoaded = false;
			soundPool = null;
		}
	}
	public static synchronized void playSound(int id) {
		// soundsLoaded is true only while soundPool is non-null, so the play call always has a
		// pool.
		if (soundsLoaded && soundOn) {
			soundPool.play(id, 1, 1, priority, loopMode, loopCount);
		}
	}

	 /**
     * Test if the "Sound" option is enabled.
     *
     * @return true if sound is enabled, else false.
     */
    public static boolean isSoundEnabled() {
        // This key differs from the "sound" key that init and the toggle use.
        String key = "prefKeySoundOn";
        return PreferencesHolder.getAppPrefs().getBoolean(key, true /*default = true*/);
    }
    
    /**
     * Sets sound enabled.
     *
     * @param enabled true if sound is enabled, else false.
     */
    public static void setSoundEnabled(boolean enabled) {
        String key = "prefKeySoundOn";
        PreferencesHolder.getAppPrefs().setBoolean(key, enabled);
    }

}
