/*
 * Adapts an AdGroup to the interstitial interface. Readiness and loading come from the group's
 * ads, show launches LargeAdActivity with the event tag, and release resumes the group's ads. A
 * null group is reported as neither ready nor loading.
 */
package app.game;

import android.app.Activity;
import android.content.Intent;

import dk.lantevik.ads.AdSet;
import dk.lantevik.ads.LargeAdActivity;

/**
 * Offers the large ad group as an interstitial; showing it starts LargeAdActivity.
 */
public final class LargeAdAdapter implements InterstitialAd2 {
	final AdGroup group;
	final Activity activity;
	final AdSet adSet;

	public LargeAdAdapter(AdGroup group, Activity activity, AdSet adSet) {
		this.group = group;
		this.activity = activity;
		this.adSet = adSet;
	}

	@Override
	public boolean isReady() {
		if (group != null) {
			for (AdHandle ad : group.ads) {
				// An ad counts only when it is ready and has no error.
				if (ad.isReady() && !ad.hasError()) {
					return true;
				}
			}
		}
		return false;
	}

	/** True while no ad is ready but one has not failed yet. */
	@Override
	public boolean isLoading() {
		// Loading is false once any ad is ready, so this source is never reported as both ready
		// and loading.
		if (group != null && !isReady()) {
			for (AdHandle ad : group.ads) {
				if (!ad.hasLoadFailed()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void show(boolean delayed, boolean ready, String eventName) {
		final Intent intent = new Intent(activity, LargeAdActivity.class);
		intent.putExtra("EvNm", AdTimers.buildTag(delayed, ready, eventName));
		// The duration flag is true only when the show is delayed and AdTimers is enabled.
		intent.putExtra("dur", delayed && AdTimers.enabled);
		activity.startActivity(intent);
	}

	@Override
	public void release() {
		if (group != null) {
			group.resumeAds();
		}
	}

	@Override
	public String toString() {
		return "LargeAd";
	}
}
