/*
 * Wraps a PublisherAdView banner or medium rectangle behind the AdHandle interface. The
 * constructor picks the ad unit ID, builds one request with location and keywords, starts loading
 * and registers for activity lifecycle callbacks. show and hide toggle the view's visibility and
 * queue analytics events, which flushEvents submits to EventLogger once the queue passes a limit,
 * or on pause. AdmobBannerListener writes loaded, failed, showLogged and events back into this
 * object and reports to the AdGroupListener callback. The view starts GONE, and the class is
 * expected to be constructed on the UI thread.
 */
package app.game;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import dk.lantevik.ads.AdSet;
import dk.lantevik.ads.AdSize;
import dk.lantevik.views.GameEventActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AdmobBannerController extends AbstractAdHandle implements LifecycleListener
{
	public AdmobBannerController(final GameEventActivity activity, final ViewGroup container, final AdSet adSet,
			final AdSize size, final boolean kidsMode, final String eventNameSuffix)
	{
		super(adSet);
		// Construction off the UI thread is only reported, not refused, so view creation below
		// still goes ahead.
		if (!ThreadUtils.isOnUiThread())
		{
			ExceptionHandler.handleCaughtException(new IllegalStateException("Not UI thread, will probably fail soon: "
					+ Thread.currentThread().getName()));
		}
		this.appContext = activity.getApplicationContext();
		this.eventSuffix = eventNameSuffix;
		this.size = size;
		this.container = container;
		this.kidsMode = kidsMode;
		if (DebugLog.flagR)
		{
			Boolean.valueOf(kidsMode);
		}
		// Kids mode uses its own ad unit for every ad set; otherwise getAdIdRes maps the set to a
		// resource and throws for an unknown set.
		String adId = appContext.getString(kidsMode ? StringRes.admob_publisherid_kidsMode
				: getAdIdRes(adSet));

		// An empty ID for the set falls back to the default admob_publisherid unit after the
		// problem is reported.
		if (Strings.isNullOrEmpty(adId))
		{
			ExceptionHandler.handleCaughtException(new RuntimeException("Missing adset pub id admob " + adSet));
			adId = appContext.getString(StringRes.admob_publisherid);
		}
		if (DebugLog.flagR)
		{
			Boolean.valueOf(kidsMode);
		}
		adView = new PublisherAdView(activity);
		adView.setAdUnitId(adId);
		// Only LARGE_RECT maps to a medium rectangle; every other size requests a standard banner.
		adView.setAdSizes(size == AdSize.LARGE_RECT ? com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE
				: com.google.android.gms.ads.AdSize.BANNER);
		container.addView(adView);
		adView.setAdListener(new AdmobBannerListener(this));

		final PublisherAdRequest.Builder req = new PublisherAdRequest.Builder();
		final Location location = LocationTracker.getInstance().mLastLocation;
		req.setLocation(location);
		addKeywords(appContext, req, adSet);
		// Debug builds register the listed test devices and the emulator so that those devices get
		// test ads.
		if (DeviceInfo.instance.debug)
		{
			DebugLog.error("FourPixels", "WARNING Admob in test mode, on certain dev-phones - check before clicking ads");
			req.addTestDevice("ED6DB96548055FA08F3927830AC44653");
			req.addTestDevice("28EEEC3A192409A101D1AF597B0E26BA");
			req.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		}
		// The request is built once here and reused by every later loadAd call.
		adRequest = req.build();
		if (DebugLog.flagQ)
		{
			Boolean.valueOf(kidsMode);
		}
		loadAd();
		activity.addListener(this);
		density = activity.cachedDisplayMetrics.density;
		// The view stays GONE after loading starts, until show() makes it visible.
		adView.setVisibility(View.GONE);
	}

	/**
	 * Keyword lookup cascades: the string resource is the default for the online property
	 * admob.adkeywords, which in turn is the default for the property with the set's postfix
	 * appended; NONE skips that last step.
	 */
	private static String getAdKeywords(final Context context, final AdSet adSet)
	{
		final String basicAdKeywords = context.getString(StringRes.admob_keywords);
		final String adkeywords = OnlineProperties.instance.getString("admob.adkeywords", basicAdKeywords);
		return adSet != AdSet.NONE
				? OnlineProperties.instance.getString("admob.adkeywords" + adSet.onlinePropertyPostFix, adkeywords)
				: adkeywords;
	}

	private static void addKeywords(final Context context, final PublisherAdRequest.Builder req, final AdSet adSet)
	{
		final String adKeywords = getAdKeywords(context, adSet);
		// The comma-split list goes through a HashSet, so a duplicate keyword is sent once; for
		// example "a,b,a" adds a and b, in no fixed order.
		final Set<String> keywordSet = new HashSet<String>();
		keywordSet.addAll(Arrays.asList(adKeywords.split(",")));
		for (String keyword : keywordSet)
		{
			req.addKeyword(keyword);
		}
	}

	/**
	 * A public overload for plain AdRequest builders, used by the interstitial controller, with
	 * the same de-duplication.
	 */
	public static void addKeywords(final Context context, final AdRequest.Builder req, final AdSet adSet)
	{
		final String adKeywords = getAdKeywords(context, adSet);
		final Set<String> keywordSet = new HashSet<String>();
		keywordSet.addAll(Arrays.asList(adKeywords.split(",")));
		for (String keyword : keywordSet)
		{
			req.addKeyword(keyword);
		}
	}

	@Override
	protected void loadAd()
	{
		if (DebugLog.flagQ)
		{
			Boolean.valueOf(kidsMode);
		}
		try
		{
			adView.loadAd(adRequest);
			// The timestamp is refreshed only when loadAd returns without throwing.
			updateTimestamp();
		}
		catch (NoClassDefFoundError e)
		{
			// Missing SDK classes and null pointers are only logged as messages, and any other
			// throwable goes to the exception handler, so loading never throws out of this method.
			CrashReporter.logMessage("Admob request failed with " + e.getMessage());
		}
		catch (NullPointerException e)
		{
			CrashReporter.logMessage("Admob request failed with " + e.getMessage());
		}
		catch (Throwable e)
		{
			ExceptionHandler.handleCaughtException(e);
		}
	}

	@Override
	public void show(final String eventSource)
	{
		// The combined name is reused by hide and by the listener's show and click events.
		eventName = eventSource + adSet.submitEventName;
		visible2 = true;
		if (DebugLog.flagQ)
		{
			Boolean.valueOf(kidsMode);
		}
		adView.setVisibility(View.VISIBLE);
		// The show event is logged once per loaded ad; if no ad has loaded yet, the listener logs
		// it when one arrives while the view is visible.
		if (loaded)
		{
			if (!showLogged)
			{
				events.add(new EventEntry(EventLogger.getGameNameTitle() + "Ad" + eventName + "_Shw", 1));
				showLogged = true;
			}
		}
		// The present event is logged on every show call, whether loaded or not.
		events.add(new EventEntry(EventLogger.getGameNameTitle() + "Ad" + eventName + "_Prs", 1));
		shownTime = SystemClock.uptimeMillis();
		loadIfDue();
	}

	@Override
	public void hide()
	{
		if (visible2)
		{
			if (DebugLog.flagQ)
			{
				Boolean.valueOf(kidsMode);
			}
			visible2 = false;
			adView.setVisibility(View.GONE);
			// time shown in seconds, rounded to 5 second steps
			final float duration = SystemClock.uptimeMillis() - shownTime;
			// Example: 12600 ms gives 12600/5000 = 2.52, which rounds to 3, then 3*5000/1000 = 15
			// seconds; anything under 2500 ms gives 0.
			final int secs = Math.round(duration / 5000) * 5000 / 1000;
			events.add(new EventEntry(EventLogger.getGameNameTitle() + "Ad" + eventName + "_Hid", 1, secs));
			// Events are submitted only once more than 10 are queued, so short show and hide
			// cycles are batched.
			flushEvents(10);
		}
	}

	@Override
	public void reloadAd()
	{
		if (DebugLog.flagQ)
		{
			Boolean.valueOf(kidsMode);
		}
		// The view is made visible just for the load call and hidden again straight after, unless
		// show() has made it visible.
		adView.setVisibility(View.VISIBLE);
		loadAd();
		if (!visible2)
		{
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getWidth()
	{
		// Converts 320 dp to pixels with the cached density, for example 960 at density 3; the
		// height below does the same with 48 dp.
		return (int) (320 * density);
	}

	@Override
	public int getHeight()
	{
		return (int) (48 * density);
	}

	@Override
	public void onPause()
	{
		// A limit of 0 submits whenever at least one event is queued, so pausing drains the queue.
		flushEvents(0);
		adView.pause();
	}

	/**
	 * Submits and clears the queue only when it holds more than limit entries, then resets the
	 * delay to 50, which a click may have lowered to 5.
	 */
	void flushEvents(int limit)
	{
		if (events.size() > limit)
		{
			EventLogger.INSTANCE.submitEvents(events, eventDelay);
			events.clear();
			eventDelay = 50;
		}
	}

	@Override
	public void onResume()
	{
		adView.resume();
	}

	@Override
	public void onDestroy()
	{
		if (adView != null)
		{
			container.removeView(adView);
			adView.destroy();
		}
	}

	@Override
	public boolean isReady()
	{
		if (DebugLog.flagQ)
		{
			new StringBuilder().append(loaded).append("(");
			Boolean.valueOf(kidsMode);
		}
		// loaded is set only by the listener's notifyLoaded, which runs only when a callback has
		// been set.
		return loaded;
	}

	@Override
	public boolean hasLoadFailed()
	{
		if (DebugLog.flagQ)
		{
			Boolean.valueOf(failed);
			Boolean.valueOf(kidsMode);
		}
		// failed is set only by the listener, and only when a load fails with a callback set and
		// no earlier ad loaded.
		return failed;
	}

	@Override
	public void setOnClickListener(final View.OnClickListener listener)
	{
		this.clickListener = listener;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onStop()
	{
	}

	@Override
	public void setAdListener(final AdGroupListener listener)
	{
		this.callback = listener;
	}

	@Override
	public boolean hasError()
	{
		return false;
	}

	@Override
	public String toString()
	{
		return "Admob";
	}

	/**
	 * Maps each ad set to its banner ad unit resource; any set other than NONE and SET1 to SET4
	 * throws IllegalStateException.
	 */
	private static int getAdIdRes(final AdSet adSet)
	{
		switch (adSet)
		{
			case NONE:
				return StringRes.admob_publisherid;
			case SET1:
				return StringRes.admob_publisherid_set1;
			case SET2:
				return StringRes.admob_publisherid_set2;
			case SET3:
				return StringRes.admob_publisherid_set3;
			case SET4:
				return StringRes.admob_publisherid_set4;
			default:
				throw new IllegalStateException(String.valueOf(adSet));
		}
	}

	final String eventSuffix;
	final AdSize size;
	private final ViewGroup container;
	final boolean kidsMode;
	final PublisherAdView adView;
	/**
	 * Pending analytics events, shared with AdmobBannerListener and drained by flushEvents.
	 */
	final ArrayList<EventEntry> events = Lists.newArrayList();
	final private Context appContext;
	final private PublisherAdRequest adRequest;
	private final float density;
	/**
	 * Uptime in ms when show() last ran, used by hide() to measure display time.
	 */
	private long shownTime;
	AdGroupListener callback;
	View.OnClickListener clickListener;
	/**
	 * Whether the show event was logged for the current ad; the listener clears it when an ad
	 * loads while the view is hidden.
	 */
	boolean showLogged;
	String eventName;
	boolean loaded;
	boolean failed;
	/**
	 * Whether show() has made the view visible; reloadAd and the listener read this flag.
	 */
	boolean visible2;
	/**
	 * The delay passed to submitEvents: 50 normally, and 5 after a click until the next flush.
	 */
	int eventDelay = 50;
}
