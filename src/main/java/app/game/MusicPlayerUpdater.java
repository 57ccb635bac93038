/*
 * Runnable that pauses the current track only when the player is both flagged paused and
 * initialised.
 */
package app.game;

import dk.lantevik.aircontrol.sounds.MusicPlayer;

public final class MusicPlayerUpdater implements Runnable
{
   final MusicPlayer musicPlayer;

   public MusicPlayerUpdater(MusicPlayer musicPlayer)
   {
      this.musicPlayer = musicPlayer;
   }

   @Override
   public final void run()
   {
      if (musicPlayer.paused && musicPlayer.initialised)
      {
         musicPlayer.pauseCurrent();
      }
   }
}
