/*
 * Collects tracking events as ADCData tables in a list guarded by the object lock. log builds a
 * table from optional info text and the ad's zone id. trackEvent then stamps the table with its
 * type and marks the queue dirty.
 */
package app.game;

import com.jirbo.adcolony.ADCData;
import com.jirbo.adcolony.AdColonyAd;

import java.util.ArrayList;

/**
 * Queue of AdColony tracking events. Nothing is sent: there is no AdColony server for the
 * placeholder app id.
 */
public final class AdEvents {
	final AdManager manager;
	final ArrayList<ADCData.Table> pending = new ArrayList<ADCData.Table>();
	boolean dirty;
	int retryCount;

	AdEvents(AdManager manager) {
		this.manager = manager;
	}

	final synchronized void trackEvent(String type, ADCData.Table info) {
		final ADCData.Table event = info != null ? info : new ADCData.Table();
		// The type is put last, so it replaces any "type" already in a caller's table; that table
		// itself is changed and queued.
		event.values.put("type", type);
		pending.add(event);
		dirty = true;
	}

	public final void log(String type, String info, AdColonyAd ad) {
		final ADCData.Table event = new ADCData.Table();
		if (info != null) {
			event.values.put("info", info);
		}
		if (ad != null) {
			event.values.put("zone_id", ad.zone_id);
		}
		trackEvent(type, event);
	}

	final void save() {
	}

	final void update() {
	}

	final void load() {
	}
}
