/*
 * Bundles a load listener with the url, zone id and image.
 */
package app.game;

final class AdLoadInfo
{
   AdListener2 listener;
   String url;
   String zoneId;
   AdImageInfo image;
}
