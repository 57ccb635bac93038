/*
 * Plain record of one creative: name, url, size and four event zones.
 */
package app.game;

final class AdCreative
{
   boolean enabled;
   String name, url;
   int width, height;
   AdZone onShow, onClick, onClose, onReward;
}
