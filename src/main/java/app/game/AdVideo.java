/*
 * Holds a video ad's url, duration, width, mute flag and counters.
 */
package app.game;

public final class AdVideo
{
   public String url;
   boolean enabled;
   public int duration;
   AdCounters info;
   public int width;
   boolean muted;

   AdVideo()
   {
   }
}
