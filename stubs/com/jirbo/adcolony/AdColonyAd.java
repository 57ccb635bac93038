// Stand-in for AdColony's AdColonyAd (only the members the game uses).
package com.jirbo.adcolony;

import app.game.AdZoneEntry;

public class AdColonyAd {
	public String zone_id;
	public AdZoneEntry zone_info;
	public AdInfo ad_info = new AdInfo();
	public String view_format = "";
	public boolean replay;
	public int status;

	/** True for a rewarded (V4VC) ad. */
	public boolean d() {
		return false;
	}

	public static class AdInfo {
		public int adId;
	}
}
