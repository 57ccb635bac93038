/*
 * Base for ad handles that records when each ad was last loaded and gates loading on AdTimers.
 * refreshIfStale reloads after 30 seconds. loadIfDue and needsReload use the online minimum reload
 * delay, which is at least 15 seconds. Subclasses supply loadAd and reloadAd, and the base stamps
 * lastLoadTime after either returns. Unless overridden, the base reports a zero-size ad that is
 * not ready and has no failure or error.
 */
package app.game;

import android.os.SystemClock;
import android.view.View;

import dk.lantevik.ads.AdSet;

public abstract class AbstractAdHandle implements AdHandle {
	/**
	 * Uptime in milliseconds of the last load or reload. It starts at 0, so the first check is due
	 * once device uptime passes the threshold.
	 */
	protected long lastLoadTime;

	protected final AdSet adSet;
	public boolean visible;

	public AbstractAdHandle(AdSet adSet) {
		this.adSet = adSet;
	}

	@Override
	public void show(String location) {
		this.visible = true;
	}

	@Override
	public void hide() {
		this.visible = false;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public final void refreshIfStale() {
		if (AdTimers.isStale(this.lastLoadTime)) {
			this.reloadAd();
			this.lastLoadTime = SystemClock.uptimeMillis();
		}
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean hasLoadFailed() {
		return false;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
	}

	@Override
	public void setAdListener(AdGroupListener listener) {
	}

	@Override
	public boolean hasError() {
		return false;
	}

	public final void loadIfDue() {
		if (AdTimers.isReloadDue(adSet, this.lastLoadTime)) {
			this.loadAd();
			this.lastLoadTime = SystemClock.uptimeMillis();
		} else if (DebugLog.enabled) {
			Long.valueOf(SystemClock.uptimeMillis() - this.lastLoadTime);
			this.getClass().getName();
		}
	}
	
	@Override
	public final boolean needsReload(){
		return AdTimers.isReloadDue(adSet, this.lastLoadTime);
	}

	protected final void updateTimestamp() {
		this.lastLoadTime = SystemClock.uptimeMillis();
	}

	protected abstract void loadAd();

	protected abstract void reloadAd();
}
