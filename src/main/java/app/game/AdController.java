/*
 * Holds the process-wide state of the AdColony layer as static fields: one AdManager, a
 * main-looper Handler, lists of native ad views, and flags that other classes read and set. attach
 * or setActivity sets the current activity and recomputes the tablet flag from its screen layout.
 * getActivity and isStopped read that activity back. reportError logs and sets disabled, so
 * isEnabled returns false after any fatal setup error.
 */
package app.game;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyNativeAdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared state of the AdColony layer: the manager, the current activity, native ad views and
 * configuration flags.
 */
public final class AdController {
	public static AdManager manager = new AdManager();
	/**
	 * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
	 * posts them.
	 */
	static final Handler messageHandler = new Handler(Looper.getMainLooper());
	static AdColonyAd currentV4VC;
	static Object currentInstance;
	public static final ArrayList<AdColonyNativeAdView> nativeAds = new ArrayList<AdColonyNativeAdView>();
	static final ArrayList<AdColonyNativeAdView> nativeAdViews = new ArrayList<AdColonyNativeAdView>();
	public static final ArrayList<EmptyHolder> emptyHolders = new ArrayList<EmptyHolder>();
	static final ArrayList<Object> pendingItems = new ArrayList<Object>();
	static final ArrayList<Object> completedItems = new ArrayList<Object>();
	static HashMap<String, Boolean> zoneStates = new HashMap<String, Boolean>();

	public static boolean paused;
	public static boolean ready;
	public static boolean disabled;
	public static boolean pendingStart;
	public static boolean showOverlay;
	static boolean tablet;
	static boolean configured;
	static boolean configureDone;
	static boolean recentlyConfigured;
	static boolean allowReconfigure;
	static boolean instanceMissing;
	static boolean stateChanged;
	static int storageMode;
	static int notReadyReason;
	static String sdkVersion;
	static String osVersion;

	/**
	 * Null until the first setActivity call; isStopped treats null as stopped, while getActivity
	 * returns it unchanged.
	 */
	private static Activity activity;

	public static boolean isEnabled() {
		return !disabled;
	}

	/** True when there is no live activity to work with. */
	static boolean isStopped() {
		return activity == null || activity.isFinishing();
	}

	static Activity getActivity() {
		return activity;
	}

	static void setActivity(Activity newActivity) {
		activity = newActivity;
		// newActivity must not be null, because its resources are read at once. The mask keeps
		// only the size bits, so a large or xlarge layout compares at or above
		// SCREENLAYOUT_SIZE_LARGE and sets tablet.
		final int size = newActivity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		tablet = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Takes the resumed activity as the current one. */
	public static void attach(Activity newActivity) {
		setActivity(newActivity);
	}

	static void setStorageMode(int mode) {
		storageMode = mode;
	}

	static void logException(RuntimeException e) {
		// print buffers the prefix, so the following log call writes it and the exception as one
		// error line.
		AdLog.error.print("Exception: ").log(e);
	}

	/** A fatal setup error: logged, and the layer is disabled. */
	static void reportError(String message) {
		AdLog.error.log(message);
		disabled = true;
	}
}
