// Stand-in for Google Analytics Tracker: records sent hits in memory so a test can see them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Tracker {
	/** Every hit sent by any tracker, oldest first. */
	public static final List<Map<String, String>> sentHits =
			Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public final String trackingId;
	public long sessionTimeout;
	public boolean autoActivityTracking;
	public boolean exceptionReporting;
	public boolean advertisingIdCollection;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setSessionTimeout(long seconds) {
		this.sessionTimeout = seconds;
	}

	public void enableAutoActivityTracking(boolean enabled) {
		this.autoActivityTracking = enabled;
	}

	public void enableExceptionReporting(boolean enabled) {
		this.exceptionReporting = enabled;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		this.advertisingIdCollection = enabled;
	}

	public void send(Map<String, String> hit) {
		sentHits.add(hit);
	}
}
