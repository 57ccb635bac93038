/*
 * Decides whether an ad zone can show right now. Network connectivity is checked first, then the
 * zone, its cached data, the image and both ad zones, stopping at the first failure.
 */
package app.game;

final class AdAvailability
{
   String name;
   String zoneId;
   boolean zoneEnabled;
   boolean networkReady;
   boolean adReady;
   AdZoneRef zone;
   AdImageInfo image;
   AdZone interstitial;
   AdZone banner;
   double lastShown;
   
   final boolean isReady()
   {
      // Without a connection this records reason code 8 on the controller before returning the
      // warning's result, so callers can tell why the ad was refused.
      if (!AdNetwork.isConnected()) {
         AdController.notReadyReason = 8;
         return AdLog.warning.fail("Ad not ready due to no network connection.");
      }
      
      boolean ready = false;
      // The do-while(false) block lets each check break out with ready still false. Once the zone
      // is enabled, zone, image, interstitial and banner must be non-null.
      do {
         if (!zoneEnabled) break;
         // a disabled zone ref needs no cached data
         if (zone.enabled && !AdController.manager.imageCache.isCached(zone.zoneId)) break;
         if (!image.isImageReady()) break;
         if (!interstitial.isReady()) break;
         if (!banner.isReady()) break;
         ready = true;
      } while (false);

      return ready;
   }
}
