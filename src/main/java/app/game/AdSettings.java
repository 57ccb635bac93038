package app.game;

/**
 * Only the debug and verbose flags are public; the constructor is package-private.
 */
public final class AdSettings
{
	public boolean debug;

	public boolean verbose;

   String appId, zoneId, platform, country, appVersion, userId, deviceId;
   AdPlacement2 placement;
   AdImageInfo interstitialImage;
   AdImageInfo bannerImage;

   AdSettings()
   {
   }
}
