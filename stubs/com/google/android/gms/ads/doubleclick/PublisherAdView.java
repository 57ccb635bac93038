// Stand-in for Google Mobile Ads PublisherAdView: an empty view that loads nothing from a network
// (see AdRequest.testAdsLoad).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public final class PublisherAdView extends ViewGroup {
	private String adUnitId;
	private AdSize[] adSizes = new AdSize[0];
	private AdListener listener;
	private static final Runnable NOTHING = new Runnable() {
		@Override
		public void run() {
		}
	};
	private boolean destroyed;
	/** Stand-in record of loadAd calls, for tests. */
	public int loadCount;
	public PublisherAdRequest lastRequest;

	public PublisherAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdSizes(AdSize... adSizes) {
		this.adSizes = adSizes;
	}

	public AdSize[] getAdSizes() {
		return adSizes;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fetches nothing, unlike the real view. The listener gets AdRequest.testAdsLoad's result
	 * posted to the main thread, and loads after destroy are ignored.
	 */
	public void loadAd(PublisherAdRequest request) {
		if (!destroyed) {
			loadCount++;
			lastRequest = request;
			AdRequest.deliver(listener, NOTHING);
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		destroyed = true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
