package app.game;

import android.content.Context;

import dk.lantevik.aircontrol.sounds.MusicPlayer;
import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * Start-up work done off the UI thread: loads the sounds and the music (onStart skips the music
 * until the start has completed, so the first start loads it here).
 */
public final class StartupLoadTask extends SimplerAsyncTask<Void, Void> {
    final AirControlActivity activity;
    private final Context context;

    public StartupLoadTask(AirControlActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected Void doInBackground2(Void... params) {
        // Sounds load before the music preferences, both off the UI thread.
        SoundManager.init(context);
        MusicPlayer.getInstance().loadPreferences();
        // Nothing is returned; the task runs only for its loading.
        return null;
    }
}
