/*
 * Describes one zone: its id, enabled flag, view limit, play state, list of ads and nested display
 * config. The availability checks build on one another. isPlayable and isReady both call
 * isAvailable, so enabled is the base test for each of them. onPlay advances the play-order index
 * through the ad list.
 */
package app.game;

import com.jirbo.adcolony.ADCZoneState;

import java.util.ArrayList;

/**
 * One AdColony zone: its ads, play state, view limit and display config.
 */
public final class AdZoneEntry {
	String id;
	boolean enabled;
	int viewLimit;
	ADCZoneState state = new ADCZoneState();
	final AdList ads = new AdList();
	final RewardConfig rewardConfig = new RewardConfig();
	final Config config = new Config();

	/** Enabled, and with an active ad unless activation is not required. */
	final boolean isAvailable(boolean requireActivated) {
		return enabled && (!requireActivated || hasActiveAd());
	}

	final boolean isAvailable(boolean allowInvalid, boolean requireActivated) {
		// A null id passes only when allowInvalid is true; with a null id and allowInvalid false
		// the result is false before enabled is checked.
		return (allowInvalid || id != null) && isAvailable(requireActivated);
	}

	/** Available, and its video is cached. */
	final boolean isPlayable(boolean requireActivated) {
		return isAvailable(requireActivated) && config.video.getTemplateText() != null;
	}

	final boolean isReady(boolean requireActivated) {
		return isAvailable(requireActivated);
	}

	/** Moves on to the next ad of the zone. */
	final void onPlay() {
		// The index wraps around the list, so with 3 ads it goes 0, 1, 2, 0. An empty list resets
		// the index to 0 and avoids taking a modulo by zero.
		state.play_order_index = ads.list.isEmpty() ? 0 : (state.play_order_index + 1) % ads.list.size();
	}

	final Config getConfig() {
		return config;
	}

	private boolean hasActiveAd() {
		for (int i = 0; i < ads.list.size(); i++) {
			// One active ad is enough. An empty list gives false, so a zone with no ads is
			// unavailable whenever activation is required.
			if (ads.get(i).state.active) {
				return true;
			}
		}
		return false;
	}

	static final class AdList {
		final ArrayList<Ad> list = new ArrayList<Ad>();

		final Ad get(int i) {
			return list.get(i);
		}
	}

	static final class Ad {
		final AdState state = new AdState();
	}

	static final class AdState {
		boolean active;
	}

	static final class RewardConfig {
		boolean messageEnabled;
	}

	static final class Config {
		final AdBanner video = new AdBanner();
		final AdTemplate template = new AdTemplate();
		final Browser browser = new Browser();
	}

	static final class Browser {
		final AdZone closeButton = new AdZone();
		final AdZone reloadButton = new AdZone();
		final AdZone backButton = new AdZone();
		final AdZone forwardButton = new AdZone();
		final AdZone stopButton = new AdZone();
		String glowButton;
		final AdTemplate.Image icon = new AdTemplate.Image();
	}
}
