/*
 * Shows one ad at a time inside a container, picked from the handles a ChooserFactory builds. When
 * a redisplay is needed, displayAd draws all handles in weighted random order and shows the first
 * whose load hasn't failed. Open and close callbacks from each handle's AdStateListener re-run
 * that choice while active. The fields active, currentAd, currentPlacement and layoutIndex carry
 * state between these calls. The weighted draw calls ThreadUtils.checkUiThread.
 */
package app.game;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.common.base.Optional;

import dk.lantevik.ads.AdSet;
import dk.lantevik.ads.AdSize;
import dk.lantevik.views.GameEventActivity;

import java.util.Collections;
import java.util.List;

public final class AdViewHandlerImpl extends AdViewHandlerBase implements AdViewHandler {
	/**
	 * Handles fixed at construction in chooser order; isEmpty looks only at index 0.
	 */
	private final AdHandle[] ads;
	final ViewGroup container;
	private final List<ViewGroup.LayoutParams> layoutParams;
	private final WeightedChooser<AdHandle> chooser;
	/**
	 * True from showAd until hide. While false, ad callbacks are ignored and hideView doesn't call
	 * hide on the old ad.
	 */
	private volatile boolean active = false;
	private Optional<AdHandle> currentAd = Optional.absent();
	private boolean fallbackAllowed = true;
	private String currentPlacement;

	private int layoutIndex;

	private final GameEventActivity activity;

	private final Runnable refreshTask = new OwnerRefreshTask(this);

	volatile int offsetY;

	public AdViewHandlerImpl(GameEventActivity activity, ViewGroup container, ChooserFactory chooserFactory, AdSet adSet, AdSize adSize, boolean requestKidsMode, String eventSuffix) {
		this(activity, container, chooserFactory, adSet, adSize, requestKidsMode, eventSuffix, Collections.<ViewGroup.LayoutParams> emptyList());
	}
	/**
	 * Creates a new ad view handler showing ads from the handles created by the given factory inside
	 * the container, and registers it as a listener on the activity
	 */
	public AdViewHandlerImpl(GameEventActivity activity, ViewGroup container, ChooserFactory chooserFactory, AdSet adSet, AdSize adSize, boolean requestKidsMode, String eventSuffix,
			List<ViewGroup.LayoutParams> layoutParams) {
		this.activity = activity;
		this.layoutParams = layoutParams;

		if (container == null) {
			throw new IllegalArgumentException("null parent"); //$NON-NLS-1$
		} else {
			this.container = container;
		}

		this.chooser = chooserFactory.createChooser(container, adSet, adSize, requestKidsMode, eventSuffix);
		List<AdHandle> choosers = chooser.getValues();
		this.ads = choosers.toArray(new AdHandle[choosers.size()]);
		for (AdHandle chooser : ads) {
			chooser.setAdListener(new AdStateListener(this, chooser));
		}

		activity.addListener(this);
	}

	@Override
	public final void disableFallback() {
		fallbackAllowed = false;
	}

	@Override
	public final boolean hasReadyAd() {
		boolean hasReadyAd = false;
		for (AdHandle chooser : this.ads) {
			if (chooser.isReady() && !chooser.hasError()) {
				hasReadyAd = true;
				break;
			}
		}
		// When nothing is ready, failed handles get a stale retry on the UI thread, but the call
		// still returns false at once.
		if (!hasReadyAd)
			activity.runOnUiThread(refreshTask);
		return hasReadyAd;
	}

	@Override
	public final boolean isEmpty() {
		// Only the first handle counts: empty when it is neither ready nor failed.
		return !ads[0].isReady() && !ads[0].hasLoadFailed();
	}

	@Override
	public final void hide() {
		if (active) {
			cancelAnimation();
			hideView();
			active = false;
			currentPlacement = "N/A"; //$NON-NLS-1$
		}
	}
	
	@Override
	public final void showAd(String placementName, int layoutIndex){
		if (AdManager2.hasAdSet()) {
			// If an animation was running, cancelAnimation re-enters showAd. It clears the
			// animation first, so the nested call doesn't recurse again.
			cancelAnimation();
			this.currentPlacement = placementName;
			refreshAds();
			boolean showNew = currentAd.isPresent() && currentAd.get().needsReload();
			// Example: if active at index 1, calling showAd(p, 1) before the current ad's reload
			// delay passes updates the placement and refreshes failed handles but keeps the shown
			// ad.
			if (!active || showNew || layoutIndex != this.layoutIndex) {				
				if (DebugLog.enabled && active)
					DebugLog.warn("FourPixels", "AdViewHandler: Show new because timeStamp is aged"); //$NON-NLS-1$ //$NON-NLS-2$
				displayAd(placementName, layoutIndex);
			}
			// Set even if displayAd hid the view for lack of a usable ad, so a later open callback
			// can fill it.
			active = true;
		}
	}

	/**
	 * b is true on open and false on close. An opened, error-free handle triggers a new draw only
	 * when nothing is shown or the shown ad has an error. A close redraws only when the closed
	 * handle is the current one. Either draw may pick a different handle.
	 */
	final void onAdStateChanged(AdHandle handle, boolean b) {
		if (DebugLog.verbose) {
			Boolean.valueOf(b);
		}

		if (active) {
			if (b) {
				if (!handle.hasError() && (!currentAd.isPresent() || currentAd.get().hasError()) && active) {
					displayAd(this.currentPlacement, layoutIndex);
				}
			} else if (handle == currentAd.orNull()) {
				displayAd(this.currentPlacement, layoutIndex);
			}
		}
	}

	private void displayAd(String placementName, int layoutIndex) {
		List<AdHandle> scoredAds = chooser.choose();
		AdHandle ad = null;
		for (int i = 0; i < scoredAds.size(); i++) {
			AdHandle current = scoredAds.get(i);
			// The first handle whose load has not failed in the weighted order wins, even if it
			// has an error, unless fallback is disabled.
			if (!current.hasLoadFailed()) {
				ad = current;
				break;
			}
		}
		
		// The view is hidden when every handle's load has failed, or when fallback is off and the
		// winner has an error.
		if (ad == null || !fallbackAllowed && ad.hasError()) {
			hideView();
		} else {
			// Switching handles hides the old one first; reshowing the same handle skips that.
			boolean currentLoading = currentAd.isPresent() && ad != currentAd.get();
			if (currentLoading) {
				hideView();
			}
			if (layoutIndex != this.layoutIndex) {
				// Layout params are applied only when layoutParams holds an entry for layoutIndex;
				// the index is recorded either way.
				if (layoutIndex < layoutParams.size()) {
					this.container.setLayoutParams(layoutParams.get(layoutIndex));
				}
				this.layoutIndex = layoutIndex;
			}
			ad.show(placementName);

			int newHeight = 0;
			int minHeight = newHeight + ad.getHeight();

			this.container.setMinimumHeight(minHeight);
			this.container.setMinimumWidth(ad.getWidth());

			currentAd = Optional.of(ad);
			this.container.setVisibility(View.VISIBLE);
		}
	}

	private void hideView() {
		container.setVisibility(View.GONE);
		// The container always goes GONE and currentAd is always cleared; the old ad's hide is
		// called only while active.
		if (active && currentAd.isPresent()) {
			currentAd.get().hide();
		}

		currentAd = Optional.absent();
	}

	final void refreshAds() {
		for (int i = 0; i < ads.length; i++) {
			AdHandle ad = ads[i];
			// Only failed handles are retried. Under AbstractAdHandle.refreshIfStale, each reloads
			// only once 30 s have passed since its last reload, so frequent calls cost little.
			if (ad.hasLoadFailed()) {
				ad.refreshIfStale();
			}
		}
	}

	@Override
	public final int getWidth() {
		return container.getVisibility() == View.VISIBLE ? container.getWidth() : 0;
	}

	@Override
	public final int getHeight() {
		return container.getVisibility() == View.VISIBLE ? container.getHeight() : 0;
	}

	@Override
	public final int getMinimumHeight() {
		return Math.max((int) (48.0f * DisplayMetricsManager.getDensity()), container != null ? container.getHeight() : 0);
	}

	@Override
	public final int getOffsetY() {
		return this.offsetY;
	}

	@Override
	public final void show(String placementName) {
		// Layout index 1 marks the slot that hideWithAnimation slides out. Here the container
		// slides down from one own-height above over 1500 ms.
		showAd(placementName, 1);

		// Slide in from above
		TranslateAnimation translate = new OffsetAnimation(this, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, 
				Animation.RELATIVE_TO_SELF, 0 
				);
		translate.setDuration(1500);
		translate.setAnimationListener(new ShowAnimationListener(this, translate));
		container.startAnimation(translate);

	}
	
	@Override
	public final void hideWithAnimation(Runnable bRunnable){
		cancelAnimation();
		// Animate only a visible container in layout slot 1; otherwise hide at once and run the
		// callback synchronously.
		if (container.getVisibility() == View.VISIBLE && this.layoutIndex == 1){
			container.getAnimation();
			// Slide out upwards
			TranslateAnimation translate = new OffsetAnimation(this, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, 
					Animation.RELATIVE_TO_SELF, -1 
					);
			translate.setDuration(1500);
			translate.setAnimationListener(new HideAnimationListener(this, translate, bRunnable));
			container.startAnimation(translate);
		}else{
			hide();
			bRunnable.run();
		}
	}

	private void cancelAnimation() {

		if (DebugLog.enabled) 
		DebugLog.error("FourPixels", "AdViewHandlerImpl.cancelAnimation: ingameads clear animations");
		Animation prev = container.getAnimation();
		if (prev != null) {
			boolean wasActive = active;
			prev.reset();
			container.clearAnimation();
			if (wasActive){
				showAd(currentPlacement, layoutIndex);//Force display as we might have just removed an ad because an animation was running
			}
		}
	}

}
