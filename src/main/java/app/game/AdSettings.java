/*
 * Collects app, device and placement identity for an ad session and holds it beside its owning
 * manager. Several fields start with platform defaults such as the store, SDK version and OS name.
 * The refresh method copies app id, device parameters and the skippable flag into the settings'
 * own preference store.
 */
package app.game;

public final class AdSettings
{
	public boolean debug;

	public boolean verbose;

   String appId, zoneId, platform, country, appVersion, userId, deviceId;
   AdPlacement2 placement;
   AdImageInfo interstitialImage;
   AdImageInfo bannerImage;

   /** Ad manifest address; empty, as the app id is a placeholder. */
   static String manifestUrl = "";
   final AdManager manager;
   final AdPrefs prefs = new AdPrefs();
   String[] zoneIds;
   String originStore = "google";
   boolean skippable = true;
   String sdkVersion = "2.0";
   String osName = "android";
   String sdkType = "android_native";
   String customId = "";
   AdZoneEntry zone;
   AdZoneEntry.Config config;
   double progress;
   int waitCount;
   String advertisingId, androidId, androidIdSha1, carrierName, deviceManufacturer, deviceModel, language,
         openUdid, osVersion, deviceApi, imei, imeiSha1, memoryClass, memoryUsedMb, deviceType, availableStores,
         deviceParams;
   boolean limitTracking;
   boolean configured;

   AdSettings(AdManager manager)
   {
      this.manager = manager;
   }

   /**
    * Returns def only when value is null, so an empty string passes through unchanged.
    */
   static String orDefault(String value, String def)
   {
      return value != null ? value : def;
   }

   /** Hands the session identity to the video screens. */
   final void refresh()
   {
      // Null ids and parameters are written as empty strings rather than null.
      prefs.putString("app_id", orDefault(appId, ""));
      prefs.putString("device_params", orDefault(deviceParams, ""));
      prefs.putBool("skippable", skippable);
   }
}
