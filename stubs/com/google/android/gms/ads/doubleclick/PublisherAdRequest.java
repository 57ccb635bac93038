// Stand-in for Google Mobile Ads PublisherAdRequest (public API; only the members the game calls).
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class PublisherAdRequest {
	/**
	 * Public fields, unlike the real class, which exposes these only through getters such as
	 * getKeywords.
	 */
	public final Location location;
	public final List<String> keywords;
	public final List<String> testDevices;

	PublisherAdRequest(Location location, List<String> keywords, List<String> testDevices) {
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

		public PublisherAdRequest build() {
			return new PublisherAdRequest(location, keywords, testDevices);
		}
	}
}
