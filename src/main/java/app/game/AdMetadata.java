/*
 * Plain record of an ad's title, description, url, ratio and size.
 */
package app.game;

final class AdMetadata
{
   boolean enabled;
   boolean loaded;
   String title, description, url;
   double ratio;
   int width, height;
}
