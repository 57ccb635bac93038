/*
 * A chooser entry whose weight comes from the online key for its ad set, else from the default.
 * The constructor sets the weight, and each draw or properties update recomputes it.
 */
package app.game;

import dk.lantevik.ads.AdSet;

final class WeightedItem<T> {
	int weight;
	final T value;
	final int defaultWeight;
	final String key;

	public WeightedItem(T value, String key, int defaultWeight, AdSet set) {
		this.value = value;
		this.defaultWeight = defaultWeight;
		this.key = key;
		updateWeight(set);
	}

	final void updateWeight(AdSet set) {
		this.weight = AdConfig.getConfigInt(set, key, defaultWeight);

		if (DebugLog.enabled) {
			DebugLog.warnQuad("FourPixels", //$NON-NLS-1$
					"AdSet+", //$NON-NLS-1$
					set + ": Interstitial Weight ", //$NON-NLS-1$
					this.weight + ", ", //$NON-NLS-1$
					this.value.toString());
		}
	}
}
