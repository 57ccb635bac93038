/*
 * Connects the activity to ads, in-app billing, game services and the daily bonus. The constructor
 * builds the network clock, the daily bonus manager, the billing wrapper and the game-services
 * helper, and registers the controller as a lifecycle listener on the activity. showAds must run
 * on the UI thread before the banner and interstitial methods, because requestAd and the banner
 * events read the AdManager2.instance it installs without a null check. handleEvent drives
 * banners, purchases, market links and leaderboards from UI events. Work that touches the game GUI
 * is posted to the GL thread as small Runnable tasks through gameEvents, while onPause and
 * onResume block the UI thread on the render thread.
 */
package app.game;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.ads.Ac2AdController;
import dk.lantevik.ads.Ac2AdController.InterstitialStartupType;
import dk.lantevik.aircontrol.glgui.UiEventCode;
import dk.lantevik.aircontrol2.AirControlActivity;
import dk.lantevik.androidapi14.SystemUIFlag;
import dk.lantevik.androidapi5.ActivitySdk5;
import dk.lantevik.opengl.GLSurfaceView;
import dk.lantevik.views.GameEventActivity;

/**
 * Handles ads, billing and Google game services for the activity.
 */
public final class AdBillingController extends EventHandler implements LifecycleListener {
	/**
	 * Holder view for the banner; setAdsVisible switches it between VISIBLE and GONE.
	 */
	public final ViewAnimator animator;
	/**
	 * Last result of showInterstitial or isWaiting; onResume clears it each time.
	 */
	public boolean adAvailable;

	/**
	 * Set by onResume and never cleared in this class; it gates the daily bonus from onStart and
	 * ClockListener, and the interstitial checks in checkAdState.
	 */
	public boolean resumed = false;

	public static long lastUpdate = 0L;
	private final NetworkClock networkClock;
	/**
	 * Reads its time from networkClock, so the clock is built first in the constructor.
	 */
	final DailyBonusManager dailyBonus;
	/**
	 * Created once and reused for every onPause and onResume post, so no task object is allocated
	 * per lifecycle call.
	 */
	private final CheckQueueTask checkQueueTask = new CheckQueueTask(this);
	private final ResetTask resetTask = new ResetTask(this);
	public final FullscreenController gameEvents;
	private final GameServicesHelper achievements;
	public final EnableTask enableTask = new EnableTask(this);
	public final StateTask stateTask = new StateTask(this);
	public final GoogleBillingWrapper billing;
	public final AirControlActivity activity;
	/**
	 * Not assigned in this class, but every task posted to the GL thread dereferences it, so it
	 * must be set before the first pause, billing update or refresh.
	 */
	public MasterGui controller;

	/**
	 * FeatureFlags.instance is replaced with a fresh object on every construction. The adView
	 * argument must be a ViewAnimator, or the cast throws ClassCastException.
	 */
	public AdBillingController(AirControlActivity activity, View adView, FullscreenController controls) {
		this.networkClock = new NetworkClock(activity, new ClockListener(this));
		this.dailyBonus = new DailyBonusManager(networkClock);
		this.activity = activity;
		this.gameEvents = controls;

		FeatureFlags.instance = new FeatureFlags();
		this.billing = new GoogleBillingWrapper(activity, LicenseChecker.publicKey, new AdCallback(this));
		achievements = new GameServicesHelper(activity, new SoundToggleListener(this));
		animator = (ViewAnimator) adView;
		activity.addListener(this);
	}

	/**
	 * Shows banner and large ad.
	 */
	public final void showAds() {
		// Enable timed ads.
		AdTimers.enabled = true;

		// Ads stay off when both the debug log mode and the device debug flag are set, or when the
		// feature flags are inactive; either debug flag alone does not disable them.
		ThreadUtils.checkUiThread();
		final boolean adsEnabled = (!DebugLog.debugMode || !DeviceInfo.instance.debug)
				&& FeatureFlags.instance.isActive();
		// Hides the banner of any earlier AdManager2 before a new manager replaces it.
		if (currentAds() != null) {
			currentAds().hide();
		}
		final String actionbarTitle = activity.getString(R.string.packagename_fullversion);
		final AdmobBannerFactory ad = new AdmobBannerFactory(activity, false);
		final AdmobBannerFactory ad2 = new AdmobBannerFactory(activity, true);
		final AdSlot slot = new AdSlot(actionbarTitle, ad, ad2, false);
		slot.delayIndex = 4;

		// The slot gets two layouts: a bottom-center rule, then a second layout aligned to the top
		// right, appended to its layoutParams list.
		slot.addBottomCenterRule();
		final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		slot.layoutParams.add(layoutParams2);

		final AdmobProvider adProvider = new AdmobProvider(this);
		// Building, installing and refreshing the manager and adding its listener all happen under
		// the shared ad-state lock, so code holding that lock sees the manager only after it is
		// installed and refreshed.
		synchronized (AdStateAccess.getLock()) {
			final AdManager2 adManager = new AdManager2(activity, adsEnabled, true, R.id.adstub, slot,
					adProvider);
			AdManager2.instance = adManager;
			adManager.refreshAds();

			OnlineProperties.instance.addListener(new AdRefreshListener(adManager));
		}
		// The large-ad listener is attached only when ads are enabled; its onClosedAd calls back
		// into checkAdState.
		if (adsEnabled) {
			AdManager2.instance.getLargeAd().setListener(new ResumeListener(this));
		}
		currentAds().showAd("Std", 0);
	}

	/**
	 * Returns the installed manager's banner, or null before showAds has run. The MENU_ADS and
	 * INGAME_ADS branches use the result directly, so those events must not arrive before showAds.
	 */
	private final static AdViewHandler currentAds() {
		ThreadUtils.checkUiThread();
		final AdManager2 adManager = AdManager2.instance;
		if (adManager != null) {
			return adManager.bannerAd;
		} else {
			return null;
		}
	}

	public static AdManager2 getAdHost() {
		ThreadUtils.checkUiThread();
		return AdManager2.instance;
	}

	/**
	 * Runs RefreshTask on the GL thread, which turns on ads in MasterGui and shows the battle
	 * screen; HostedActivityAdapter.perform calls this.
	 */
	public final void refresh() {
		gameEvents.postToGlThread(new RefreshTask(this));
	}

	/**
	 * Shows or hides holder containing ad image.
	 */
	public final void setAdsVisible(boolean visible) {
		animator.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the daily bonus on the GL thread if a bonus is available.
	 */
	public final boolean tryShowDailyBonus() {
		// Called from onResume, from onStart once resumed, and from ClockListener when network
		// time arrives. Each call that finds a bonus posts another ShowInterstitialTask, and the
		// result only tells whether one was posted.
		if (dailyBonus.isBonusAvailable()) {
			gameEvents.postToGlThread(new ShowInterstitialTask(this));
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Requests an interstitial if ads are enabled.
	 */
	public final void requestAd(boolean returnImmediately, boolean resumeGame, String source) {
		// When the feature flags are inactive, no interstitial is requested and adAvailable keeps
		// its old value.
		ThreadUtils.checkUiThread();
		final InterstitialHandler interstitial = AdManager2.instance.handler;
		if (FeatureFlags.instance.isActive()) {
			adAvailable = interstitial.showInterstitial(returnImmediately, resumeGame, source);
		}
	}

	/**
	 * Checks for a waiting interstitial once no interstitial is shown.
	 */
	public final void checkAdState() {
		ThreadUtils.checkUiThread();
		final AdManager2 adManager = AdManager2.instance;
		// Returns with nothing changed when there is no manager or an interstitial is already on
		// screen.
		if (!AdManager2.hasInstance() || adManager.handler.isShown()) {
			return;
		}
		// A resumed activity whose game is paused reports the waiting interstitial as missed.
		if (resumed && gameEvents.state.paused) {
			adManager.handler.onMissed();
		}

		// adAvailable is refreshed only when the flags are active, the game and the activity are
		// both unpaused, and onResume has run; otherwise it keeps its previous value.
		boolean enabled = FeatureFlags.instance.isActive() && !gameEvents.state.paused && resumed
				&& !activity.paused;
		if (enabled) {
			ThreadUtils.checkUiThread();
			adAvailable = AdManager2.instance.handler.isWaiting();
		}
	}

	/*
	 * EventHandler implementation
	 */

	@Override
	public final void handleEvent(Enum<?> type, EventPayload payload) {
		// Events that arrive while the activity is finishing are dropped. Each case casts payload
		// to the type it expects, so a mismatched payload throws ClassCastException.
		if (activity.isFinishing()) {
			return;
		}
		final UiEventCode uiEvent = (UiEventCode) type;
		final AdViewHandler handler = currentAds();
		switch (uiEvent) {
		case MENU_ADS: {
			// displayed inside a menu or on top of it
			final BooleanStringParams ads = (BooleanStringParams) payload;
			// The holder view follows the payload flag: shown with the banner on true, hidden with
			// it on false.
			if (ads.flag) {
				handler.showAd(ads.text, 0);
			} else {
				handler.hide();
			}
			setAdsVisible(ads.flag);
			break;
		}

		case INGAME_ADS: {
			// displayed in ingame mode or on an ingame menu
			final BooleanStringParams ads = (BooleanStringParams) payload;
			if (ads.flag) {
				// With the flag set, a banner that has no ready ad is hidden only while the
				// network is connected. Offline, or with a ready ad, it is shown with the payload
				// text.
				if (!handler.hasReadyAd() && DeviceUtil.isNetworkConnected(activity)) {
					handler.hide();
					setAdsVisible(false);
				} else {
					handler.show(ads.text);
					setAdsVisible(true);
				}
			} else {
				// HideAdsTask is handed to the hide animation and sets the holder view to GONE.
				handler.hideWithAnimation(new HideAdsTask(this));
			}
			break;
		}

		case GOOGLE_BEGIN_SIGNIN:
			activity.beginUserSignIn();
			break;

		case BILLING_PURCHASE: {
			BundleParams params = (BundleParams) payload;
			// The purchase starts only when setupInProgress and setupDone are both true. Otherwise
			// a toast is shown, with the retry wording when setupInProgress alone is true.
			if (!billing.setupInProgress || !billing.setupDone) {
				String message = billing.setupInProgress ? "Billing not available at the moment, try again later"
						: "Billing not available";
				ToastHelper.showToast(activity, message);
			} else {
				final GoogleBillingWrapper billing = this.billing;
				final String sku = params.extras.getString("SKU");
				// Copies of the wrapper's three flags, used only in the message of the outer
				// catch.
				boolean isBillingSupported = billing.setupInProgress;
				boolean isConnected = billing.setupDone;
				boolean isConnecting = billing.connected;

				DebugLog.logObjectDetail(billing, billing.activity.instanceId,
						"GoogleBillingWrapper.purchaseItem", sku);
				// A missing helper is reported to the exception handler instead of being thrown,
				// and no purchase starts.
				if (null == billing.helper) {
					ExceptionHandler.handleCaughtException(new IllegalStateException(
							"Bad state? mHelper is null, sku=" + sku));
				} else {
					try {
						final String developerPayload = "" + System.nanoTime();
						DebugLog.logObjectDetail(billing, billing.activity.instanceId,
								"GoogleBillingWrapper.purchaseItem-starting", sku);

						final BillingHelper helper = billing.helper;
						GameEventActivity activity = billing.activity;
						PurchaseFinishedListener listener = billing.purchaseListener;
						// Any exception from these checks or from the launch below, other than the
						// two caught inside, lands in the outer catch and is reported together
						// with the copied flags.
						helper.checkNotDisposed();
						helper.checkSetupDone("launchPurchaseFlow");
						// The response-error, SendIntentException and RemoteException branches
						// below each call flagEndAsync and pass a BillingResult to the listener. A
						// successful launch leaves the async flag set for the purchase result.
						helper.flagStartAsync("launchPurchaseFlow");
						if ("inapp".equals("subs") && !helper.subscriptionsSupported) {
							BillingResult result = new BillingResult(-1009, "Subscriptions are not available.");
							helper.flagEndAsync();
							if (listener != null) {
								listener.onPurchaseFinished(result, null);
							}
						} else {
							try {
								new StringBuilder("Constructing buy intent for ").append(sku)
										.append(", item type: ").append("inapp");
								// Asks the billing service, API version 3, for a buy intent of
								// type inapp for this SKU with the nanoTime payload.
								Bundle buyIntentBundle = helper.service.getBuyIntent(3,
										helper.context.getPackageName(), sku, "inapp", developerPayload);
								int response = helper.getResponseCode(buyIntentBundle);
								// Response 0 means success. Any other code is described, logged
								// and passed to the listener, and no purchase starts.
								if (response != 0) {
									helper.logError("Unable to buy item, Error response: "
											+ BillingHelper.describeResponse(response));
									helper.flagEndAsync();
									BillingResult result = new BillingResult(response, "Unable to buy item");
									if (listener != null) {
										listener.onPurchaseFinished(result, null);
									}
								} else {
									PendingIntent pendingIntent = (PendingIntent) buyIntentBundle
											.getParcelable("BUY_INTENT");
									new StringBuilder("Launching buy intent for ").append(sku)
											.append(". Request code: 12");
									// Request code 12 is stored on the helper along with the
									// listener and item type, matching the code used to launch the
									// intent below.
									helper.requestCode = 12;
									helper.purchaseListener = listener;
									helper.purchasingItemType = "inapp";
									DebugLog.logObjectDetail(helper, activity.instanceId,
											"GoogleBillingWrapper>IabHelper.launchPurchaseFlow", sku);
									// Launches the purchase screen for a result with request code
									// 12, an empty fill-in intent and all three flag arguments set
									// to zero.
									ActivitySdk5.startIntentSenderForResult(activity,
											pendingIntent.getIntentSender(), 12, new Intent(), Integer.valueOf(0),
											Integer.valueOf(0), Integer.valueOf(0));
								}
							} catch (IntentSender.SendIntentException e) {
								helper.logError("SendIntentException while launching purchase flow for sku " + sku);
								e.printStackTrace();
								helper.flagEndAsync();
								// -1004 here and -1001 below are the local result codes for a
								// failed intent send and for a remote exception.
								BillingResult result = new BillingResult(-1004, "Failed to send intent.");
								if (listener != null) {
									listener.onPurchaseFinished(result, null);
								}
							} catch (RemoteException e) {
								helper.logError("RemoteException while launching purchase flow for sku " + sku);
								e.printStackTrace();
								helper.flagEndAsync();
								BillingResult result = new BillingResult(-1001,
										"Remote exception while starting purchase flow");
								if (listener != null) {
									listener.onPurchaseFinished(result, null);
								}
							}
						}
					} catch (Exception ex) {
						ExceptionHandler.handleCaughtException(new IllegalStateException(
								"Bad state? isBillingSupported=" + isBillingSupported + ", isConnected="
										+ isConnected + ", isConnecting=" + isConnecting, ex));
					}
				}
			}
			break;
		}
		case GOTO_MARKET_CURRENT: {
			// Both market cases open from the static Engine.activity, not from this controller's
			// activity.
			MarketLauncher.openMarketPage(Engine.activity);
			break;
		}
		case GOTO_MARKET_FULL: {
			final Activity marketActivity = Engine.activity;
			// The URL is the market prefix string followed by the full-version package name
			// string.
			MarketLauncher.openUrlOnUiThread(marketActivity,
					marketActivity.getResources().getString(StringRes.market_url_prefix)
							+ marketActivity.getResources().getString(R.string.packagename_fullversion));
			break;
		}

		case GOOGLE_ACHIEVEMENTS: {
			final GameServicesHelper services = this.achievements;
			ThreadUtils.checkUiThread();
			// Achievements and leaderboards go through execute with true, while score submission
			// below passes false.
			services.execute(true, new ShowAchievementsTask(services, 2));
			break;
		}
		case GOOGLE_SIGN_OUT:
			activity.signOut();
			break;
		case GOOGLE_HIGHSCORES: {
			final String text = ((ScoreMessage) payload).value;
			final GameServicesHelper services = this.achievements;
			ThreadUtils.checkUiThread();
			services.execute(true, new ShowLeaderboardTask(services, text, 1));
			Analytics.sendEvent("multiplayer", "showGoogleHighscores", "-", 1L);
			break;
		}
		case SUBMIT_SCORE_TO_GOOGLE_LEADERBOARD: {
			final AchievementMessage message = (AchievementMessage) payload;
			final GameServicesHelper services = this.achievements;
			final int id = message.id;
			final String label = message.label;
			ThreadUtils.checkUiThread();
			services.execute(false, new SubmitScoreTask(services, label, id));
			break;
		}
		case DAILY_BONUS_CLOSED:
			// After the daily bonus closes, an interstitial is requested to return immediately
			// without resuming the game, unless the startup interstitial type is MapDetails.
			if (Ac2AdController.getInterstitialStartupType() != InterstitialStartupType.MapDetails) {
				requestAd(true, false, "B");
			}
			break;
		default:
			break;
		}
	}

	/*
	 * Activity callbacks.
	 */

	@Override
	public final void onPause() {
		// Posts CheckQueueTask first so a pause menu can be queued on the GL thread, then blocks
		// the UI thread until the render thread is paused or has exited.
		gameEvents.postToGlThread(checkQueueTask);
		final GLThread thread = gameEvents.glView.glThread;

		synchronized (GLSurfaceView.getLock()) {
			if (GLSurfaceView.isDebugLifecycle()) {
				final StringBuilder sb = new StringBuilder();
				sb.append("onPause tid=").append(thread.getId());
			}
			// The flag is set under the GLSurfaceView lock, and notifyAll wakes the threads
			// waiting on that lock so the render thread can act on the request.
			thread.requestPaused = true;
			GLSurfaceView.getLock().notifyAll();
			// Wait until the render thread has paused or exited.
			while (!thread.exited && !thread.paused) {
				GLSurfaceView.isDebugLifecycle();
				try {
					GLSurfaceView.getLock().wait();
				} catch (final InterruptedException e) {
					// An interrupt does not end the wait: the interrupt flag is restored and the
					// loop waits again.
					Thread.currentThread().interrupt();
				}
			}
		}
		// Shows the system UI once rendering has stopped; onResume switches it back to low
		// profile.
		SystemUIFlag.setVisible(gameEvents.glView);
	}

	@Override
	public final void onResume() {
		// Clears adAvailable and marks the controller resumed before the GL thread resets its
		// state.
		adAvailable = false;
		resumed = true;
		gameEvents.postToGlThread(resetTask);
		final GLThread thread = gameEvents.glView.glThread;

		synchronized (GLSurfaceView.getLock()) {
			if (GLSurfaceView.isDebugLifecycle()) {
				final StringBuilder sb = new StringBuilder();
				sb.append("onResume tid=").append(thread.getId());
			}
			thread.requestPaused = false;

			// A render is requested and renderComplete is cleared before waking the thread. The
			// wait below ends as soon as the thread has exited, is no longer paused, or has
			// completed a render.
			thread.renderRequested = true;
			thread.renderComplete = false;
			GLSurfaceView.getLock().notifyAll();
			// Wait until the render thread has resumed and rendered a frame.
			while (!thread.exited && thread.paused && !thread.renderComplete) {
				GLSurfaceView.isDebugLifecycle();
				try {
					GLSurfaceView.getLock().wait();
				} catch (final InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		SystemUIFlag.setLowProfile(gameEvents.glView);
		// Offers the daily bonus on every resume.
		this.tryShowDailyBonus();
	}

	@Override
	public final void onStart() {
		// Skipped before the first onResume, so a start that precedes any resume posts no bonus.
		if (resumed) {
			this.tryShowDailyBonus();
		}
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
	}

	/**
	 * Posts a {@link CloseAdsTask} to the GL thread, which refreshes the screen on top.
	 */
	public final void refreshTopScreen() {
		gameEvents.postToGlThread(new CloseAdsTask(this));
	}
}
