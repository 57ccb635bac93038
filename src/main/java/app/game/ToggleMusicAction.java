/*
 * Flips the music-enabled setting; the options row that runs it rebuilds the screen afterwards so
 * the button shows the new state.
 */
package app.game;

import dk.lantevik.aircontrol.sounds.MusicPlayer;

final class ToggleMusicAction implements Runnable {
    private final OptionsScreen owner;
    
    ToggleMusicAction(OptionsScreen owner) {
        this.owner = owner;
    }
    
	@Override
	public void run() {
	    MusicPlayer.getInstance().setMusicEnabled(
	            !MusicPlayer.getInstance().isMusicEnabled());
	}
}
