/*
 * Plain record of a single shown ad's state, creative and availability.
 */
package app.game;

final class AdInfo
{
   boolean visible;
   boolean closed;
   String token;
   AdCreative creative;
   AdAvailability availability;
   boolean showBanner;
   int width, height;
   double duration;
}
