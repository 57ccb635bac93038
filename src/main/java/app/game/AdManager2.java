package app.game;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.google.common.base.Optional;

import dk.lantevik.ads.AdSet;
import dk.lantevik.ads.AdSize;
import dk.lantevik.aircontrol2.AirControlActivity;

/**
 * Hub of the own ad framework: the banner handler, the interstitial handler, the Admob
 * interstitial and the large ad groups.
 */
public final class AdManager2 {
	public static AdManager2 instance;

	public final InterstitialHandler handler;
	public final AdViewHandler bannerAd;
	public final AdSlot config;
	public final boolean useBanner;
	public Optional<AdGroup> largeAdSecond = Optional.absent();

	private final AirControlActivity activity;
	private final boolean adsEnabled;
	private final InterstitialAdProvider provider;
	private AdGroup largeAd;
	private AdmobInterstitialController interstitial;

	/**
	 * With ads enabled, the ad layout is inflated from the stub and the banner goes into its adview
	 * container; otherwise the banner is a null handler.
	 */
	public AdManager2(AirControlActivity activity, boolean adsEnabled, boolean useBanner, int stubId, AdSlot config,
			InterstitialAdProvider provider) {
		this.activity = activity;
		this.adsEnabled = adsEnabled;
		this.useBanner = useBanner;
		this.config = config;
		this.provider = provider;
		if (adsEnabled) {
			View adLayout = activity.findViewById(stubId);
			// A stub is replaced by its inflated layout. Any other view is used as the layout
			// directly.
			if (adLayout instanceof ViewStub) {
				adLayout = ((ViewStub) adLayout).inflate();
			}
			// The adview id must name a ViewGroup inside the layout, or the cast throws.
			final ViewGroup container = (ViewGroup) adLayout.findViewById(IdRes.adview);
			bannerAd = new AdViewHandlerImpl(activity, container, config.getFactory(), getAdSet(), AdSize.BANNER,
					config.kidsMode, "Bnr", config.layoutParams);
		} else {
			bannerAd = new NullBannerAd(activity);
		}
		// The interstitial handler is created even with ads disabled.
		handler = new InterstitialHandler(activity, provider);
	}

	public static boolean hasInstance() {
		return instance != null;
	}

	/** NONE unless ads are allowed; then one of SET1-SET4, fixed per device. */
	public static AdSet getAdSet() {
		if (!AdConfig.isAdsAllowed()) {
			return AdSet.NONE;
		}
		// hashCode % 4 lies in -3..3, and abs gives 0..3, so the index is 1..4 and NONE at 0 is
		// never chosen. For example, a hash of -7 gives -3, then 3, then index 4.
		return AdSet.values()[1 + Math.abs(String.valueOf(DeviceInfo.instance.deviceId).hashCode() % 4)];
	}

	public static boolean hasAdSet() {
		return getAdSet() != AdSet.NONE;
	}

	public static boolean isTablet() {
		// This needs instance to be set; otherwise it throws NullPointerException.
		final int size = instance.activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Starts loading the Admob interstitial once ads are enabled and allowed. */
	public final void refreshAds() {
		// This must be called from the UI thread.
		ThreadUtils.checkUiThread();
		if (adsEnabled && hasAdSet()) {
			getAdmobInterstitial();
		}
	}

	public final AdmobInterstitialController getAdmobInterstitial() {
		// The controller is made once and keeps the ad set chosen at that time.
		if (interstitial == null) {
			interstitial = new AdmobInterstitialController(activity, provider, getAdSet());
		}
		return interstitial;
	}

	/** The large ad group, made on first use; null when ads are disabled. */
	public final AdGroup getLargeAd() {
		if (!adsEnabled) {
			// This returns null, not an empty group, so callers must check for it.
			return null;
		}
		if (largeAd == null) {
			largeAd = createLargeAd();
		}
		return largeAd;
	}

	public final AdGroup createLargeAd() {
		// Every call makes a new frame that is not attached to anything; getLargeAd keeps only the
		// first.
		final FrameLayout parent = new FrameLayout(activity);
		return new AdGroup(parent, config.getFactory().createChooser(parent, getAdSet(), AdSize.LARGE_RECT,
				config.kidsMode, "Lrg"));
	}

	public final boolean isActivityRunning() {
		return !activity.isFinishing();
	}
}
