/*
 * Holds app and device identity plus zones for five ad formats.
 */
package app.game;

final class AdManifest
{
   String appId, zoneId, platform, userId, deviceId, country, appVersion;
   AdZone
      video, rewarded, interstitial, banner, overlay;
   AdImageInfo image;
}
