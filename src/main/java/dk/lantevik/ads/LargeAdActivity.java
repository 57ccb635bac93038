/*
 * Shows the AdManager2 large ad group in a full-screen activity, plus a second group in another
 * container when one exists. onCreate reads the event name and the duration flag from the intent
 * and wires the close and remove buttons. onResume closes the activity if there is no ad set or
 * running activity; otherwise it attaches and shows the groups. onPause hides the current group
 * and detaches every container view, so the next onResume can attach them again.
 */
package dk.lantevik.ads;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;

import app.game.AdConfig;
import app.game.AdHandle;
import app.game.AdGroup;
import app.game.AdManager2;
import app.game.AdTimers;
import app.game.CloseClickListener;
import app.game.EventEntry;
import app.game.EventLogger;
import app.game.ExceptionHandler;
import app.game.ExitClickListener;
import app.game.IdRes;
import app.game.LayoutRes;
import app.game.MarketClickListener;

import dk.lantevik.androidapi5.SystemFeatures;
import dk.lantevik.views.GameActivity;

import java.util.List;

public class LargeAdActivity extends GameActivity
{
	private String eventName;
	private String fullEventName;

	public static String getFullEventName(LargeAdActivity adActivity)
	{
		return adActivity.fullEventName;
	}

	private boolean adShown;
	public static int STATE_SHOWN=1, STATE_HIDDEN=2, STATE_UNKNOWN=0;

	/**
	 * Static fields, so they are shared across instances of this activity; onPause hides whatever
	 * currentHandler holds.
	 */
	private static AdGroup currentHandler;
	private static AdGroup pendingHandler;

	private ViewGroup adContainer;
	private ViewGroup secondaryAdContainer;
	
	private int adDuration;
	public static int getAdDuration(LargeAdActivity adActivity) {
		return adActivity.adDuration;
	}
	
	private boolean hasDuration;


	@Override
	public final void setupGame()
	{
	}

	@Override
	public final String getTrackingId()
	{
		throw new RuntimeException("shouldnt use analytics in large ad activity...");
	}



	@Override
	public void onCreate(Bundle aSavedInstanceState)
	{
		super.onCreate(aSavedInstanceState);
		if (isFinishing())
			return;

		final Bundle extras = getIntent().getExtras();

		final AdManager2 manager = AdManager2.instance;
		final AdSet adSet = AdManager2.getAdSet();
		eventName = extras.getString("EvNm");
		// For example, eventName "Start" with SET2 gives "Start.2", which names the impression
		// event.
		fullEventName = eventName + adSet.submitEventName;
		// When the "dur" flag is false, -1 is logged as the duration. Otherwise a rounded delay of
		// 7 becomes 6.
		hasDuration = extras.getBoolean("dur");
		// time since the ad was shown, rounded down to an even value
		adDuration = hasDuration
				? AdTimers.roundDelay(SystemClock.uptimeMillis() - manager.handler.getShowTime()) / 2 * 2
				: -1;

		AdManager2.isTablet();

		Math.abs(AdConfig.getConfigInt(adSet, "adLrgType", STATE_UNKNOWN));

		setContentView(LayoutRes.largeadinterstitial_above);
		adContainer = (ViewGroup) findViewById(IdRes.adparent);
		secondaryAdContainer = (ViewGroup) findViewById(IdRes.adparent2);
		// Close uses CloseClickListener; the remove button gets a MarketClickListener built with
		// the URL from the manager's config.
		findViewById(IdRes.btnAdClose).setOnClickListener(new CloseClickListener(this));
		final String adSetConfigUrl = manager.config.url;
		findViewById(IdRes.btnAdRemove).setOnClickListener(
				new MarketClickListener(this, adSetConfigUrl));
	}

	private boolean impressionLogged;

	@Override
	public void onStart()
	{
		super.onStart();
		// Reset on each start, so exactly one impression is logged after a stop; a pause and
		// resume without a stop logs none.
		impressionLogged = false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		final AdManager2 manager = AdManager2.instance;
		// Without an ad set, or while the manager reports no running activity, nothing is shown
		// and the screen closes.
		if (!AdManager2.hasAdSet() || !manager.isActivityRunning())
		{
			finish();
			return;
		}

		// Set before the null check, so the containers are still cleared in onPause if the
		// activity finishes below.
		adShown = true;
		currentHandler = manager.getLargeAd();
		if (currentHandler == null)
		{
			ExceptionHandler.handleCaughtException(new IllegalStateException(
					"LargeAdViewHandler null in LargeAdActivity, but " + AdManager2.hasAdSet() + ","
							+ manager.isActivityRunning()));
			finish();
			return;
		}
		showAd(adContainer, currentHandler);

		// The second group is created only once, when useBanner is set, and is then reused from
		// manager.largeAdSecond on later resumes.
		if (manager.useBanner && !manager.largeAdSecond.isPresent())
			manager.largeAdSecond = Optional.of(manager.createLargeAd());
		pendingHandler = manager.largeAdSecond.orNull();
		final ViewGroup secondParent = secondaryAdContainer;
		// findViewById gives null when the layout lacks adparent2, and in that case the second
		// group is skipped.
		if (pendingHandler != null && secondParent != null)
			showAd(secondParent, pendingHandler);
	}

	private void showAd(final ViewGroup parent, AdGroup handler)
	{
		try
		{
			// addView throws IllegalStateException if the view still has a parent; that is caught
			// below, reported, and the activity finishes.
			parent.addView(handler.parent);

			handler.resumeAds();
			AdHandle pendingHandle = null;
			List<AdHandle> candidates = handler.adList.choose();
			// The first candidate whose load has not failed is shown; if none, the group is
			// hidden.
			for (AdHandle candidate : candidates)
			{
				if (!candidate.hasLoadFailed())
				{
					pendingHandle = candidate;
					break;
				}
			}
			if (pendingHandle == null)
			{
				handler.hide();
				handler.resumeAds();
			}
			else
			{
				pendingHandle.show(eventName);
				handler.pending = Optional.of(pendingHandle);
				handler.parent.setVisibility(View.VISIBLE);
			}

			// Marked visible even when hidden above, so onPause will still call hide on it.
			handler.visible = true;
			final ExitClickListener exitClick = new ExitClickListener(this);
			for (AdHandle adHandle : handler.ads)
			{
				adHandle.setAdListener(exitClick);
			}
			if (!impressionLogged)
			{
				EventEntry impressionEvent =
						new EventEntry(new StringBuilder(EventLogger.getGameNameTitle())
								.append("Ad").append(fullEventName).append("_PrsX").toString(), 1,
								adDuration);

				// The name is the game title + "Ad" + fullEventName + "_PrsX". For example, a
				// title "Gm" with "Start.2" gives "GmAdStart.2_PrsX", with value 1 and adDuration.
				EventLogger.INSTANCE.logEvent(impressionEvent, 10);
			}
			// Set after the first showAd, so the second group shown in the same onResume adds no
			// impression.
			impressionLogged = true;
		}
		catch (IllegalStateException e)
		{
			ExceptionHandler.handleCaughtException(e);
			finish();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (adShown)
		{
			AdGroup pendingHandler2 = currentHandler;
			if (pendingHandler2 != null && pendingHandler2.visible)
			{
				pendingHandler2.hide();
				pendingHandler2.visible = false;
			}
			// Detaching every view here lets the next showAd call addView on the same group views
			// without an IllegalStateException.
			adContainer.removeAllViews();
			final ViewGroup secondParent = secondaryAdContainer;
			if (secondParent != null)
				secondParent.removeAllViews();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		final AdSet adSet = AdManager2.getAdSet();
		boolean hasTouchScreen = SystemFeatures.hasSystemFeature(this,
				"android.hardware.touchscreen", true);
		// Back closes the ad only when SystemFeatures reports no touchscreen or "adLargeBack" is
		// nonzero; otherwise the press is ignored.
		if (!hasTouchScreen || AdConfig.getConfigInt(adSet, "adLargeBack", 0) != 0)
			finish();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final Typeface getTypeface()
	{
		return null;
	}
}
