// Stand-in for Google Mobile Ads AdRequest (public API; only the members the game calls).
package com.google.android.gms.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	/** Stand-in switch for tests: true makes every load report a loaded ad; default is a network error. */
	public static volatile boolean testAdsLoad = false;

	/**
	 * Public fields here; Google Mobile Ads gives the location and keywords only through getters.
	 */
	public final Location location;
	public final List<String> keywords;
	public final List<String> testDevices;

	AdRequest(Location location, List<String> keywords, List<String> testDevices) {
		this.location = location;
		this.keywords = keywords;
		this.testDevices = testDevices;
	}

	public static final class Builder {
		private Location location;
		private final List<String> keywords = new ArrayList<String>();
		private final List<String> testDevices = new ArrayList<String>();

		public Builder setLocation(Location location) {
			this.location = location;
			return this;
		}

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(location, keywords, testDevices);
		}
	}

	/** Posts the stand-in load result to the main thread: loaded when testAdsLoad is set, else a network error. */
	public static void deliver(final AdListener listener, final Runnable onLoaded) {
		final boolean load = testAdsLoad;
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (load) {
					onLoaded.run();
				}
				if (listener != null) {
					if (load) {
						listener.onAdLoaded();
					} else {
						listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
					}
				}
			}
		});
	}
}
