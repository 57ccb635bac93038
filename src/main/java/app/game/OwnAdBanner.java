/*
 * Wraps one OwnAdView, found in the container or added to it. Show and hide first run the base
 * handle's bookkeeping and then change the view's visibility; load and reload do nothing.
 */
package app.game;

import android.view.View;
import android.view.ViewGroup;

import dk.lantevik.ads.AdSet;
import dk.lantevik.ads.OwnAdView;

/**
 * House ad handle: shows the container's OwnAdView (made if the layout has none); always ready.
 */
final class OwnAdBanner extends AbstractAdHandle {
	private final OwnAdView view;

	OwnAdBanner(ViewGroup container) {
		super(AdSet.NONE);
		OwnAdView own = (OwnAdView) container.findViewById(IdRes.ownAdView);
		// A view added here starts GONE, so it stays hidden until show is called.
		if (own == null) {
			own = new OwnAdView(container.getContext());
			own.setVisibility(View.GONE);
			container.addView(own);
		}
		this.view = own;
	}

	@Override
	public void show(String location) {
		super.show(location);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		super.hide();
		view.setVisibility(View.GONE);
	}

	@Override
	public int getWidth() {
		// A fixed 320 density-independent pixels converted to pixels; at density 1.5 this gives
		// 480.
		return (int) (320 * view.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getHeight() {
		return view.getDesiredHeight();
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	protected void loadAd() {
	}

	@Override
	protected void reloadAd() {
	}

	@Override
	public String toString() {
		return "Own";
	}
}
