/*
 * Builds the weighted chooser whose values AdViewHandlerImpl takes once, at construction, as its
 * ad handles.
 */
package app.game;

import android.view.ViewGroup;

import dk.lantevik.ads.AdSet;
import dk.lantevik.ads.AdSize;

public abstract interface ChooserFactory {
	public abstract WeightedChooser<AdHandle> createChooser(ViewGroup parent, AdSet adSet, AdSize adSize, boolean requestKidsMode, String eventSuffix);
}
