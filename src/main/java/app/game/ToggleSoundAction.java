/*
 * Flips the sound-enabled flag and applies it to sound output. It then has the music player reload
 * its preferences.
 */
package app.game;

import dk.lantevik.aircontrol.sounds.MusicPlayer;

final class ToggleSoundAction implements Runnable {
    private final OptionsScreen owner;
    
    ToggleSoundAction(OptionsScreen owner) {
        this.owner = owner;
    }
    
	@Override
	public void run() {
	    SoundManager.setSoundEnabled(
                !SoundManager.isSoundEnabled());
        SoundManager.setSoundOn(SoundManager.isSoundEnabled());
        
        MusicPlayer.getInstance().loadPreferences();
	}
}
