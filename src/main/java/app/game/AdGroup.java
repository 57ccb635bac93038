package app.game;

import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;

import java.util.List;

/**
 * The large-rectangle twin of AdViewHandlerImpl: a parent view holding weighted ad handles, of which
 * the large ad activity shows one (pending).
 */
public final class AdGroup {
	public final ViewGroup parent;
	public final WeightedChooser<AdHandle> adList;
	public final List<AdHandle> ads;
	public Optional<AdHandle> pending = Optional.absent();
	public boolean visible;

	public AdGroup(ViewGroup parent, WeightedChooser<AdHandle> adList) {
		this.parent = parent;
		this.adList = adList;
		this.ads = adList.getValues();
	}

	/** Reloads handles whose last load failed, at most once per 30 seconds each. */
	public final void resumeAds() {
		for (AdHandle ad : ads) {
			// Handles whose load did not fail are left alone.
			if (ad.hasLoadFailed()) {
				ad.refreshIfStale();
			}
		}
	}

	public final void hide() {
		// The shown handle is hidden before it is forgotten. The parent is hidden even when
		// nothing is pending.
		if (pending.isPresent()) {
			pending.get().hide();
		}
		pending = Optional.absent();
		parent.setVisibility(View.GONE);
	}

	/** Every handle of the group reports to the listener. */
	public final void setListener(AdGroupListener listener) {
		for (AdHandle ad : ads) {
			// Each call replaces the listener on every handle.
			ad.setAdListener(listener);
		}
	}
}
