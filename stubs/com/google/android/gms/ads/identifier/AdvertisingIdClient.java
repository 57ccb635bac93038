// Stand-in for Google Play services AdvertisingIdClient: Play services are never present, so the
// lookup always fails.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {
	public static Info getAdvertisingIdInfo(Context context) {
		// The real client throws GooglePlayServicesNotAvailableException instead.
		throw new IllegalStateException("Google Play services not available");
	}

	public static final class Info {
		private final String id;
		private final boolean limitAdTracking;

		public Info(String id, boolean limitAdTracking) {
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTracking;
		}
	}
}
