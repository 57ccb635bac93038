package app.game;

import java.util.ArrayList;

/**
 * The zone configuration of the AdColony session. The ad manifest is never fetched (the app id is a
 * placeholder), so the zone list stays as loaded.
 */
final class AdSession {
	final AdManager manager;
	boolean ready;
	final Config config = new Config();

	AdSession(AdManager manager) {
		this.manager = manager;
		config.zoneFilter.zones = new ArrayList<AdZoneEntry>();
	}

	/** True for a known zone, or for any id when invalid ones are allowed. */
	final boolean isValid(String zoneId, boolean allowInvalid) {
		// Until load() sets ready, only allowInvalid lets an id pass.
		return allowInvalid || (ready && config.zoneFilter.findZone(zoneId) != null);
	}

	/** Registers the configured zones. */
	final void load() {
		final String[] ids = manager.settings.zoneIds;
		// Having no configured ids still leaves the session ready, with no zones.
		if (ids != null) {
			for (String id : ids) {
				// Ids already listed are skipped, so a duplicate id adds just one zone.
				if (config.zoneFilter.findZone(id) == null) {
					final AdZoneEntry zone = new AdZoneEntry();
					zone.id = id;
					config.zoneFilter.zones.add(zone);
				}
			}
		}
		ready = true;
	}

	final void refresh() {
	}

	static final class Config {
		final AdZoneList zoneFilter = new AdZoneList();
		String cachePolicy;
		String playPolicy;
	}
}
