// Stand-in for Google Mobile Ads InterstitialAd: loads nothing from a network (see AdRequest.testAdsLoad).
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener;
	private volatile boolean loaded;
	/** Stand-in record of show() calls, for tests. */
	public int shownCount;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.deliver(listener, new Runnable() {
			@Override
			public void run() {
				loaded = true;
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows nothing; a loaded ad is used up and reported opened, then closed. */
	public void show() {
		if (loaded) {
			loaded = false;
			shownCount++;
			if (listener != null) {
				listener.onAdOpened();
				// Closed at once here; a real interstitial closes only when dismissed.
				listener.onAdClosed();
			}
		}
	}
}
