/*
 * Keeps one ADCZoneState per zone id in a list and writes them all to zone_state.txt through
 * AdDataIO. register adds missing zones and sets dirty, and save clears it.
 */
package app.game;

import com.jirbo.adcolony.ADCZoneState;

import java.util.ArrayList;

/**
 * Saved play state of each zone, kept by zone id (uuid).
 */
final class AdZoneState {
	final AdManager manager;
	final ArrayList<ADCZoneState> states = new ArrayList<ADCZoneState>();
	boolean dirty;

	AdZoneState(AdManager manager) {
		this.manager = manager;
	}

	/** Finds or adds the state of a zone. */
	final ADCZoneState register(String zoneId) {
		// This is a linear search by uuid, and zoneId must not be null because equals is called on
		// it.
		for (ADCZoneState s : states) {
			if (zoneId.equals(s.uuid)) {
				return s;
			}
		}
		final ADCZoneState s = new ADCZoneState();
		s.uuid = zoneId;
		states.add(s);
		dirty = true;
		return s;
	}

	final void save() {
		final ArrayList<com.jirbo.adcolony.ADCData.Table> tables = new ArrayList<com.jirbo.adcolony.ADCData.Table>();
		for (ADCZoneState s : states) {
			final com.jirbo.adcolony.ADCData.Table t = new com.jirbo.adcolony.ADCData.Table();
			t.values.put("uuid", s.uuid);
			t.values.put("skipped_plays", Integer.toString(s.skipped_plays));
			t.values.put("play_order_index", Integer.toString(s.play_order_index));
			tables.add(t);
		}
		AdDataIO.save(new AdFile("zone_state.txt"), tables);
		// dirty is cleared even when AdDataIO.save returned without writing because no data path
		// was set.
		dirty = false;
	}
}
