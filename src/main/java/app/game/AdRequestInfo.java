/*
 * Pairs a request configuration with its url, zone id and image.
 */
package app.game;

final class AdRequestInfo
{
   AdRequest2 config;
   String url;
   String zoneId;
   AdImageInfo image;
}
