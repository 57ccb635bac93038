/*
 * Owns one Admob interstitial at a time. load creates a fresh InterstitialAd for the ad set,
 * builds a request like the banner's and starts loading, and the listener flags failures and
 * reports the first arrival to the provider. show logs a present event, shows the ad if it has
 * loaded and, when multiple interstitials are configured, loads the next one at once. pending
 * marks that no ad has been shown yet; it starts true and is cleared by show or by the adapter's
 * retry.
 */
package app.game;

import android.app.Activity;
import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.common.base.Strings;

import dk.lantevik.ads.AdSet;
import dk.lantevik.views.GameEventActivity;

public final class AdmobInterstitialController
{
	final InterstitialAdProvider adCallbacks;
	/**
	 * Replaced by each load call, together with its listener.
	 */
	InterstitialAd interstitial;
	/**
	 * True until the first show; while it is set, the listener calls onStart on arrival and tags
	 * the receive event A instead of M.
	 */
	boolean pending;
	/**
	 * Set by the listener when a load fails and reset at the start of every load.
	 */
	boolean failed;
	private AdRequest request;
	String eventName;
	final AdSet adSet;
	final GameEventActivity activity;
	/**
	 * The delay logged with present and click events, or -1 when none is logged.
	 */
	int loggedDuration;

	public AdmobInterstitialController(final GameEventActivity activity, final InterstitialAdProvider adCallbacks,
			final AdSet adSet)
	{
		this.activity = activity;
		this.adCallbacks = adCallbacks;
		this.adSet = adSet;
		// pending must be true before the first load so that the listener treats that ad as the
		// start ad.
		pending = true;
		load(activity, adSet);
	}

	void load(final Activity activity, final AdSet adSet)
	{
		// Create the interstitial.
		failed = false;
		interstitial = new InterstitialAd(activity);
		final InterstitialAd interstitial = this.interstitial;
		final boolean pending = this.pending;
		int adIdResId;
		// The same set-to-resource mapping as the banner, but for interstitial units; an unknown
		// set throws.
		switch (adSet)
		{
			case NONE:
				adIdResId = StringRes.admob_publisherid_interstitial;
				break;
			case SET1:
				adIdResId = StringRes.admob_publisherid_interstitial_set1;
				break;
			case SET2:
				adIdResId = StringRes.admob_publisherid_interstitial_set2;
				break;
			case SET3:
				adIdResId = StringRes.admob_publisherid_interstitial_set3;
				break;
			case SET4:
				adIdResId = StringRes.admob_publisherid_interstitial_set4;
				break;
			default:
				throw new IllegalStateException(String.valueOf(adSet));
		}
		String adId = activity.getString(adIdResId);
		// An empty interstitial ID falls back to the admob_publisherid resource after the problem
		// is reported.
		if (Strings.isNullOrEmpty(adId))
		{
			ExceptionHandler.handleCaughtException(new RuntimeException("Missing adset pub id admob interstitial "
					+ adSet));
			adId = activity.getString(StringRes.admob_publisherid);
		}
		if (DebugLog.flagR)
		{
			new StringBuilder().append(adId).append(" (Interstitial gamestart=");
			new StringBuilder().append(pending).append(")");
		}
		interstitial.setAdUnitId(adId);
		final AdRequest.Builder req = new AdRequest.Builder();
		final Location location = LocationTracker.getInstance().mLastLocation;
		req.setLocation(location);
		AdmobBannerController.addKeywords(activity, req, adSet);
		if (DeviceInfo.instance.debug)
		{
			DebugLog.error("FourPixels", "WARNING Admob in test mode, on certain dev-phones - check before clicking ads");
			req.addTestDevice("ED6DB96548055FA08F3927830AC44653");
			req.addTestDevice("28EEEC3A192409A101D1AF597B0E26BA");
			req.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		}
		this.request = req.build();
		// The listener is attached before loadAd, so callbacks from this load reach it.
		interstitial.setAdListener(new AdmobInterstitialListener(this));
		// Begin loading your interstitial.
		try
		{
			interstitial.loadAd(request);
		}
		catch (NoClassDefFoundError e)
		{
			CrashReporter.logMessage("Admob interstitial request failed with " + e.getMessage());
		}
		catch (NullPointerException e)
		{
			CrashReporter.logMessage("Admob interstitial request failed with " + e.getMessage());
		}
		catch (Throwable e)
		{
			ExceptionHandler.handleCaughtException(e);
		}
	}

	public boolean show(final String eventSource, final boolean logDelay)
	{
		this.eventName = eventSource;
		final long delay = SystemClock.uptimeMillis() - AdManager2.instance.handler.getStartTime();
		// The delay is measured from the ad handler's start time; if roundDelay returns 7, integer
		// math gives 7/2*2 = 6, so logged values are even, and -1 is used otherwise.
		this.loggedDuration = logDelay && AdTimers.enabled ? AdTimers.roundDelay(delay) / 2 * 2 : -1;
		// The present event is logged before the load check, so it counts attempts even when
		// nothing is shown.
		EventLogger.INSTANCE.logEvent(
				new EventEntry(EventLogger.getGameNameTitle() + "AdIntAdmob" + eventSource + "_Prs", 1,
						loggedDuration), 10);
		if (interstitial.isLoaded())
		{
			if (DebugLog.flagQ)
			{
				new StringBuilder("showing admob interstitial, logduration ").append(loggedDuration).append(", raw ")
						.append(delay);
			}
			EventLogger.INSTANCE.logEvent(EventLogger.getGameNameTitle() + "AdIntAdmob" + eventSource + "_Shw",
					50);
			interstitial.show();
			// Clearing pending means later loads log as M and no longer call onStart.
			pending = false;
			// In multi mode the next ad loads right away and replaces interstitial; otherwise no
			// reload starts here.
			if (AdConfig.getConfigBoolean(adSet, "admobMultInt"))
			{
				load(activity, adSet);
			}
			return true;
		}
		// Returns false without showing when no ad is loaded; the present event has still been
		// logged.
		return false;
	}

	public boolean isLoaded()
	{
		final boolean loaded = interstitial.isLoaded();
		if (DebugLog.flagQ)
		{
			Boolean.valueOf(loaded);
		}
		return loaded;
	}
}
