/*
 * Async task whose background hook loads the music player's preferences and returns null.
 */
package app.game;

import dk.lantevik.aircontrol.sounds.MusicPlayer;

public final class MusicTask extends SimplerAsyncTask
{
   final MusicPlayer musicPlayer;

   public MusicTask(MusicPlayer musicPlayer)
   {
      this.musicPlayer = musicPlayer;
   }

   @Override
   protected final Object doInBackground2(Object... ignored)
   {
      musicPlayer.loadPreferences();
      return null;
   }
}
