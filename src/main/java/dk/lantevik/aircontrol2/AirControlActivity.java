/*
 * Hosts the game on Android. onCreate checks storage, applies the locale, initialises keys, device
 * info and online properties, and builds the view hierarchy, surface helper and ad/billing
 * controller. It then posts a GameStartTask through the load image's postWhenDrawn. startGame
 * later inflates the GL surface, wires its renderer and touch input, records version history and
 * queues the delayed startup callback on the GL thread. The lifecycle overrides keep music, ads,
 * online property refresh, analytics and cloud saves in step with the activity, and the sign-in
 * callbacks maintain Engine.signedIn and trigger cloud loads.
 */
package dk.lantevik.aircontrol2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.fourpixels.aircontrol2full.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.common.collect.Lists;
import com.jirbo.adcolony.AdColonyNativeAdView;

import app.game.AdBillingController;
import app.game.AdController;
import app.game.AdLog;
import app.game.AdStarter;
import app.game.Analytics;
import app.game.AppResources;
import app.game.BitmapUtil;
import app.game.CloudSaveUtil;
import app.game.CloudSyncCallback;
import app.game.CloudDeviceRegistry;
import app.game.CloudDeviceRegistryHolder;
import app.game.ComponentSizeChooser;
import app.game.DebugFlags2;
import app.game.DebugLog;
import app.game.DelayedTask;
import app.game.DeviceInfo;
import app.game.DismissClickListener;
import app.game.DisplayConfig;
import app.game.EmptyHolder;
import app.game.Engine;
import app.game.EventEntry;
import app.game.EventLogger;
import app.game.ExceptionHandler;
import app.game.ExitDialogClickListener;
import app.game.FocusWaiter;
import app.game.FullscreenController;
import app.game.GameHelper;
import app.game.GamePrefs;
import app.game.GameSettings;
import app.game.GameStartTask;
import app.game.GameSurfaceController;
import app.game.GameTouchListener;
import app.game.GlThreadTask;
import app.game.GLWrapperFactory;
import app.game.GoogleBillingWrapper;
import app.game.IdRegistry;
import app.game.KeyDeriver;
import app.game.KeyInitializer;
import app.game.LaunchTracker;
import app.game.LocationTracker;
import app.game.MasterGui;
import app.game.MenuBinder;
import app.game.MessageOfDay;
import app.game.MusicTask;
import app.game.OnlineProperties;
import app.game.OnlinePropertiesTask;
import app.game.PostDrawHook;
import app.game.PreferencesHolder;
import app.game.PreferencesStore;
import app.game.PurchaseClickListener;
import app.game.ResourceProvider;
import app.game.ScreenConfig;
import app.game.SdkVersion;
import app.game.SimplerAsyncTask;
import app.game.StartupCallback;
import app.game.StartupLoadTask;
import app.game.StorageChecker;
import app.game.ThreadUtils;
import app.game.VersionUpgradeDialog;

import dk.lantevik.aircontrol.sounds.MusicPlayer;
import dk.lantevik.androidapi11.AsyncTaskSdk11;
import dk.lantevik.androidapi14.SystemUIFlag;
import dk.lantevik.gameservices.basegameutils.GoogleGameActivity;
import dk.lantevik.opengl.GLSurfaceView;
import dk.lantevik.opengl.GLSurfaceViewMaxSize;
import dk.lantevik.trace.ReinstallActivity;
import dk.lantevik.views.GameActivity;

import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

public class AirControlActivity extends GoogleGameActivity {
	/**
	 * Asset path read by getTypeface on its first call only; changing it later does not affect a
	 * typeface already cached.
	 */
	public static String fontFileName = "KOMTXKBI.ttf";
	private static String[] fontNames = {
		"ComicNeue-Bold-Oblique",
		"KOMTXT__",
		"KOMIKAX",
		"KomikaTitle",
		"KOMTXKBI",
		"KOMTXTBI",
		"Komika_display",
		"KOMTXTKB",
		"KOMTXTKB-nonbold"};

	private static int counter = 0;
	private FullscreenController surfaceHelper;
	private ViewAnimator viewSwitcher;
	public AdBillingController gameController;

	private Typeface typeface;

	/**
	 * Each constant's ordinal is the id onCreateDialog expects: 0 opens EXPIRED_DIALOG and 1 opens
	 * LICENSE_INVALID_DIALOG. Reordering the constants changes which dialog an id opens.
	 */
	public enum Dialogs {
		EXPIRED_DIALOG,
		LICENSE_INVALID_DIALOG
	}

	/**
	 * Dereferences activity.surfaceHelper and activity.gameController, so it must run after
	 * onCreate has assigned both. Steps run in order: memory probe, location tracker, background
	 * load, version bookkeeping, GL surface setup, controller start, then the delayed startup
	 * callback.
	 */
	public static void startGame(AirControlActivity activity) {
		// probe whether a large bitmap still fits in memory; free caches if it does not
		try {
			// A 2048 by 2048 ARGB_8888 bitmap needs 2048 × 2048 × 4 = 16,777,216 bytes. When the
			// allocation succeeds it is recycled at once; when it throws an Error, the caches are
			// freed instead.
			Bitmap tmp = BitmapUtil.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
			if(tmp != null) {
				tmp.recycle();
			}
		} catch (Error e) {
			Engine.handleOutOfMemory();
		}

		Context applicationContext = activity.getApplicationContext();
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Geocoder geocoder = new Geocoder(applicationContext, Locale.ENGLISH);
		// Fails before the tracker is built, because the tracker needs a non-null LocationManager.
		// The tracker is created once and reused by later calls.
		if(locationManager == null) {
			throw new IllegalArgumentException("Location service not found");
		}
		if(LocationTracker.instance == null) {
			LocationTracker.instance = new LocationTracker(locationManager, geocoder, applicationContext);
		}

		SimplerAsyncTask loadTask = new StartupLoadTask(activity, applicationContext);
		Void[] params = new Void[0];
		if(activity != null) {
			activity.isFinishing();
		}
		// In debug builds the executor is logged before the load task runs on it.
		if(SimplerAsyncTask.DEBUG) {
			SimplerAsyncTask.logExecutor((ThreadPoolExecutor) AsyncTaskSdk11.computationExecutor);
		}
		loadTask.attachActivity(activity);
		AsyncTaskSdk11.executeOnExecutor(loadTask.worker, AsyncTaskSdk11.computationExecutor, params);

		int versionBase = DeviceInfo.instance.versionBase;
		// A stored previous version of 15 with versionBase 20 queues the notice on the GL thread.
		// A stored 0 fails the first test, 20 fails the second and 19 fails the third, so those
		// skip it.
		int lastVersion = CloudDeviceRegistryHolder.getInstance().getValue(previousVersionPref).intValue();
		// players updating from an old version get a notice
		if(lastVersion > 0 && lastVersion < versionBase && lastVersion <= 18) {
			activity.surfaceHelper.postToGlThread(new VersionUpgradeDialog(activity));
		}
		// Runs only while userPrefs lacks firstVersionPrefKey, so the first-start event is logged
		// once. The value stored is read before previousVersionPref is overwritten below.
		if(!PreferencesHolder.getUserPrefs().contains(firstVersionPrefKey)) {
			int firstVersion = CloudDeviceRegistryHolder.getInstance().getValue(previousVersionPref).intValue();
			PreferencesHolder.getUserPrefs().setInt(firstVersionPrefKey, firstVersion);
			EventLogger.INSTANCE.logEvent("AC2FRSTSTRT", 5);
		}
		// Always records the current versionBase, so the next start compares against this run.
		CloudDeviceRegistryHolder.getInstance().setValue(previousVersionPref, Integer.valueOf(versionBase));

		FullscreenController helper = activity.surfaceHelper;
		AdBillingController controller = activity.gameController;
		GameTouchListener touchListener = new GameTouchListener(activity);
		// Inflating the ViewStub replaces it with the GL view. The state, renderer, config chooser
		// and touch listener below are all attached to that one view.
		helper.glView = (GLSurfaceViewMaxSize) helper.stub.inflate();
		helper.state = MasterGui.create(helper.glView);
		GameSettings renderOptions = new GameSettings();
		renderOptions.keepContext = true;
		renderOptions.showFrameRate = false;
		helper.glRenderer = new GameSurfaceController(helper.glView, helper.activity, helper.state, controller, 480,
			helper.orientation, renderOptions, helper.pendingTasks, new ResourceProvider());
		GameSurfaceController surfaceController = helper.glRenderer;
		if(DebugFlags2.DEBUG) {
			ThreadUtils.checkUiThread();
		}
		if(DebugLog.traceGl) {
			surfaceController.surfaceView.setGLWrapper(new GLWrapperFactory());
		}
		// Requests 8 bits for each of the red, green, blue and alpha channels only when memory is
		// not low, the SDK is newer than FROYO and the screen config enables 32-bit colour.
		// Otherwise the view's own chooser is called with false.
		if(!Engine.isLowMemory() && SdkVersion.sdkVersion > Build.VERSION_CODES.FROYO && Engine.screenConfig.use32BitColor) {
			GLSurfaceView view = surfaceController.surfaceView;
			view.setEGLConfigChooser(new ComponentSizeChooser(view, 8, 8, 8, 8, false));
		} else {
			surfaceController.surfaceView.setEGLConfigChooser(false);
		}
		surfaceController.surfaceView.setRenderer(surfaceController.renderer);
		surfaceController.surfaceView.setRenderMode(0);
		GLSurfaceViewMaxSize glView = helper.glView;
		ScreenConfig screenConfig = Engine.screenConfig;
		glView.maxSize = 1080;
		// Caps the view size at 1080 and sets Engine.screenConfig as the view's size change
		// listener.
		glView.sizeChangeListener = screenConfig;
		helper.glView.onWindowFocusChanged(true);
		helper.glView.setOnTouchListener(touchListener);

		AdBillingController startedController = activity.gameController;
		startedController.showAds();
		new MenuBinder(startedController.animator, startedController);
		FullscreenController controllerHelper = startedController.gameEvents;
		// Stops the start sequence if the controller's helper has no GL view yet.
		if(controllerHelper.glView == null) {
			throw new IllegalStateException("GL Surface not created initialisation - createGlGame not called.");
		}
		// The renderer is paused, the helper is marked low-profile and its pending task list is
		// dropped before the controller takes over the helper's state.
		controllerHelper.glRenderer.onPause();
		controllerHelper.lowProfile = true;
		controllerHelper.pendingTasks = null;
		SystemUIFlag.setLowProfile(controllerHelper.glView);
		startedController.controller = controllerHelper.state;

		FullscreenController activityHelper = activity.surfaceHelper;
		DelayedTask delayedTask = new DelayedTask(activity, 0, 12000, new StartupCallback(activity));
		// The delayed startup callback is queued on the GL thread only while the helper is
		// low-profile. Otherwise the problem is reported through ExceptionHandler without
		// throwing, so the activity keeps running.
		if(activityHelper.lowProfile) {
			activityHelper.glRenderer.queueEvent(new GlThreadTask(activityHelper, delayedTask));
		} else {
			ExceptionHandler.handleCaughtException(new RuntimeException("bad call or just dangling from previous activity?"));
		}
	}

	public static AdBillingController getGameController(AirControlActivity activity) {
		return activity.gameController;
	}

	public AirControlActivity() {
		super(9);
	}

	/** Called when the activity is first created. */
	@Override public void onCreate(Bundle savedInstanceState) {
		// Order matters here. The game name must be set before onStart's EventLogger check, and
		// surfaceHelper and gameController must exist before the posted GameStartTask runs.
		super.onCreate(savedInstanceState);

		if(DebugLog.trackIds) {
			new IdRegistry();
		}

		densityConfig = DisplayConfig.density;
		GameActivity.animateTransitions = false;
		EventLogger.setGameName("AC2");

		Context context = getBaseContext();

		// The FILEIO flag records that the reinstall page was already opened. The three write
		// checks therefore run on each create only until one of them fails once.
		SharedPreferences fileIoCheck = getSharedPreferences("TestBuggyAndroid", MODE_PRIVATE);
		boolean hasError = fileIoCheck.getBoolean("FILEIO", false);
		if(!hasError) {
			//if not already forwarding to reinstall page, check to see if storage is read-only and forward
			boolean isExternalStorageWritable = StorageChecker.canWriteStorage(this);
			boolean isBaseContextGetFilesDirWritable = StorageChecker.canWriteStorage(getBaseContext());
			boolean isGetExternalFilesDirWritable = StorageChecker.canWriteStorage(getBaseContext().getApplicationContext());

			if(
				!isExternalStorageWritable ||
					!isBaseContextGetFilesDirWritable ||
					!isGetExternalFilesDirWritable) {
				SharedPreferences prefs = getSharedPreferences("TestBuggyAndroid", MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				// commit writes synchronously, so the flag is saved before ReinstallActivity
				// starts. onCreate still continues with normal setup afterwards.
				edit.putBoolean("FILEIO", true);
				edit.commit();

				Intent i = new Intent(this, ReinstallActivity.class);
				startActivity(i);
			}
		}

		// The locale is set before AppResources and OnlineProperties read their string resources.
		applyLocale(getApplicationContext());

		KeyInitializer.initKey();
		KeyDeriver.initKey();
		DeviceInfo.init(context);
		AppResources.init(context, false);
		Resources resources = getResources();
		String propertyFileName = AppResources.resources.getString(R.string.onlinePropertyFileName);
		boolean isFullVersion = AppResources.isFullVersion;
		ThreadUtils.checkUiThread();
		// OnlineProperties is created once and reused by later activity instances, but load runs
		// on every onCreate.
		if(OnlineProperties.instance == null) {
			OnlineProperties.instance = new OnlineProperties(
				resources,
				propertyFileName,
				R.string.staticOnlineProperty,
				isFullVersion);
		}
		OnlineProperties.instance.load();

		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Volume keys then adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		MusicPlayer.init(this);

		// The switcher is inflated on its own and added as the last child of the GL frame layout,
		// so it is drawn above that layout's other children.
		viewSwitcher = (ViewAnimator) View.inflate(getApplicationContext(), R.layout.mainswitcher, null);

		FrameLayout layout = (FrameLayout)View.inflate(this, R.layout.mainglview, null);
		layout.addView(viewSwitcher);
		setContentView(layout);

		surfaceHelper = new FullscreenController(this, (ViewStub) findViewById(R.id.surfacestub), DisplayConfig.orientation);

		gameController = new AdBillingController(this, viewSwitcher, surfaceHelper);

		PostDrawHook loadImage = (PostDrawHook) viewSwitcher.findViewById(R.id.loadimage);
		loadImage.postWhenDrawn(new GameStartTask(this, this));

		// Only when this is not the full version: the version name goes into the ad configuration
		// string, which reads version:null if the package lookup fails. One EmptyHolder is
		// registered unless an equal one is already listed.
		if(!AppResources.isFullVersion) {
			String version = null;
			try
			{
				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				ExceptionHandler.handleCaughtException(e);
			}
			AdStarter.configure(this,
				"version:" + version + ",store:google",
				"YOUR_ADCOLONY_APP_ID",
				"YOUR_ADCOLONY_ZONE_ID");

			EmptyHolder listener = new EmptyHolder();
			if(!AdController.emptyHolders.contains(listener)) {
				AdController.emptyHolders.add(listener);
			}
		}
	}

	/**
	 * Skipped only on the EVE product below DONUT. A saved code such as "da" becomes new
	 * Locale("da", ""), which has no country.
	 */
	public static void applyLocale(Context context) {
		boolean skipInitLanguageCodeGenesis = Build.PRODUCT.equals("EVE") && SdkVersion.sdkVersion < Build.VERSION_CODES.DONUT;
		if (!skipInitLanguageCodeGenesis) {
			String selectedLanguage = CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.currentLanguagePref);

			Configuration config = new Configuration();
			if("".equals(selectedLanguage)) {
				//locale not set by user - follow OS default
				config.locale = Locale.getDefault();
			} else {
				config.locale = new Locale(selectedLanguage, "");
			}

			context.getResources().updateConfiguration(config, null);
			//force appResources to reload after a languageCode change.
			AppResources.init(context, true);
		}
	}

	/**
	 * The body runs only while PreferencesHolder is uninitialised, so repeat calls do nothing. The
	 * preference stores are created first and the cloud registry next, because applyLocale reads
	 * the language from that registry.
	 */
	@Override
	final public void setupGame() {
		Context context = getApplicationContext();
		if(!PreferencesHolder.isInitialized()) {
			PreferencesHolder.debug = false;
			if(!PreferencesHolder.isInitialized() || PreferencesHolder.debug) {
				String packageName = context.getPackageName();
				PreferencesHolder.appPrefs = new PreferencesStore(
					context.getApplicationContext(),
					context.getPackageName() + "_preferences",
					PreferenceManager.getDefaultSharedPreferences(context),
					false);
				PreferencesHolder.userPrefs = PreferencesHolder.createPrefs(context, packageName + "_nonBackupablePrefs");
				PreferencesHolder.cachePrefs = PreferencesHolder.createPrefs(context, packageName + "_backup");
			}

			if(!CloudDeviceRegistryHolder.isInitialized()) {
				CloudDeviceRegistryHolder.instance = new CloudDeviceRegistry(context, true);
			}

			applyLocale(context);

			AppResources.init(context, false);

			MessageOfDay.prefs = PreferencesHolder.createPrefs(context, "AirControl");

			KeyInitializer.initKey();
			KeyDeriver.initKey();
		}
	}

	/**
	 * Reapplies the saved language each time the activity returns from being stopped.
	 */
	@Override protected void onRestart() {
		super.onRestart();
		Context context = getApplicationContext();
		applyLocale(context);
	}

	@Override
	public void onPause() {
		// When this is not the full version, ads are flagged as paused and every non-null native
		// ad view is visited. Those that pass the checks get pause called and a video_paused event
		// logged.
		super.onPause();
		if(!AppResources.isFullVersion) {
			AdLog.info.log("[ADC] AdColony pause called.");

			AdController.paused = true;

			for (int i = 0; i < AdController.nativeAds.size(); i++) {
				if (null != AdController.nativeAds.get(i)) {
					AdColonyNativeAdView v = AdController.nativeAds.get(i);
					v.r = true;
					if (null != v.L && !v.m && v.L.isPlaying()) {
						if (AdController.showOverlay) {
							v.B.setVisibility(View.VISIBLE);
						}
						if (!v.m && null != v.L && v.L.isPlaying() && !v.n) {
							AdController.manager.events.log("video_paused", null, v.w);
							v.L.pause();
						}
					}
				}
			}
		}
		// Music is paused for every build, after the ad handling.
		MusicPlayer.getInstance().onActivityPause();
	}

	@Override public void onResume() {
		updateDisplayMetrics();
		super.onResume();

		// When this is not the full version, ads are marked unpaused and not ready, this activity
		// is reattached, and a FocusWaiter thread is started.
		if(!AppResources.isFullVersion) {
			AdLog.info.log("[ADC] AdColony resume called.");

			AdController.paused = false;

			AdController.attach(this);
			AdController.ready = false;

			if (null == this) {
				AdLog.warning.log("Activity reference is null. Disabling AdColony.");
				AdController.disabled = true;
			}
			else {
				new Thread(new FocusWaiter(this)).start();
				AdController.pendingStart = false;
			}
		}

		MusicPlayer.getInstance().onActivityResume();
	}

	@Override
	public void onStart()
	{
		// Sign-in is switched off before super.onStart when isAmazon is set, so the base class
		// start already sees it disabled.
		if (AppResources.isAmazon)
		{
			GameHelper.setSignInEnabled(false);
		}

		super.onStart();

		OnlineProperties onlineProperties = OnlineProperties.instance;
		ThreadUtils.checkUiThread();
		long timePassed = System.currentTimeMillis() - onlineProperties.lastRefreshTime;
		boolean doRefresh;
		// 86400000 ms is 24 hours: after 25 hours doRefresh is true, and after 23 hours it is
		// false.
		if(timePassed > 86400000L) {
			doRefresh = true;
		} else {
			doRefresh = false;
		}
		if(DebugLog.verbose) {
			new StringBuilder("onlineproperties.refresh(), time passed:").append(timePassed / 1000.0F).append("s, doRefresh=")
				.append(doRefresh).append(", doItAnyway=").append(DebugLog.forceRefresh);
		}
		// the online properties are fetched at most once a day unless forced
		if(!doRefresh && !DeviceInfo.instance.versionChanged && !DebugLog.forceRefresh) {
			onlineProperties.setCached(true);
		} else {
			onlineProperties.setCached(false);
			onlineProperties.refreshTask = new OnlinePropertiesTask(onlineProperties);
			// allow another attempt five minutes from now
			onlineProperties.lastRefreshTime = System.currentTimeMillis() - 86400000L + 300000L;
			onlineProperties.refreshTask.execute(this, new String[]{"http://games.example/" + onlineProperties.fileName});
		}

		// Analytics are sent only on SDKs newer than FROYO and when enabled. Failures go to
		// ExceptionHandler so that start continues.
		if(SdkVersion.sdkVersion > Build.VERSION_CODES.FROYO && Analytics.isEnabled()) {
			try {
				getTracker().send(new HitBuilders.ScreenViewBuilder()
					.setCustomDimension(1, ""+SdkVersion.sdkVersion)
					.setCustomDimension(2, "" + DeviceInfo.instance.versionCode).build());
				Analytics.activity = this;
			}
			catch(Exception e) {
				ExceptionHandler.handleCaughtException(e);
			}
		}

		// Only after initialisation does start also launch the music task on the serial executor
		// and load cloud data.
		if(initialised) {
			MusicPlayer musicPlayer = MusicPlayer.getInstance();
			SimplerAsyncTask musicTask = new MusicTask(musicPlayer);
			Void[] params = new Void[0];
			musicTask.attachActivity(null);
			AsyncTaskSdk11.executeOnSerialExecutor(musicTask.worker, params);
			loadFromCloud();
		}

		EventLogger logger = EventLogger.INSTANCE;

		// onCreate must call EventLogger.setGameName before this runs; the "__" value means it has
		// not been called yet.
		if("__".equals(EventLogger.gameNameTitle)) {
			throw new IllegalStateException("GamePrefix not defined yet (in onCreate)");
		}

		// Logs the daily start event together with an API-level event whose name ends in the
		// padded SDK version.
		logger.logEventsOncePerDay(
			Lists.newArrayList(
				new EventEntry(EventLogger.gameNameTitle +"STARTDAILY", 1),
				new EventEntry(EventLogger.gameNameTitle +"_API"+ EventLogger.padNumber(SdkVersion.sdkVersion), 1)
			),
			SdkVersion.sdkVersion <= Build.VERSION_CODES.GINGERBREAD ? 1 : 20,
			true);

		// For package dk.lantevik.aircontrol2, the text after the last dot gives the event name
		// aircontrol2.ActStart.
		String simpleName = this.getClass().getPackage().getName();
		logger.logEvent(simpleName.substring(simpleName.lastIndexOf(".")+1)+".ActStart", 20);

		Analytics.sendEvent("aclite_freeplay", "ActivityStart", "Na", 1L);

		if(!AppResources.isFullVersion) {
			LaunchTracker.track(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		int sdkVersion = SdkVersion.sdkVersion;
		// Every stop tears down the music and pushes timePlayedSecPref to the cloud.
		MusicPlayer.destroy();
		CloudSaveUtil.getInstance().saveToCloud(this, CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.timePlayedSecPref).intValue());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The music player's pause is deferred before launching, because this activity's onPause
		// follows the launch. The other three start overrides below do the same.
		if(MusicPlayer.getInstance() != null) {
			MusicPlayer.getInstance().deferPause();
		}
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivity(Intent intent) {
		if(MusicPlayer.getInstance() != null) {
			MusicPlayer.getInstance().deferPause();
		}
		super.startActivity(intent);
	}

	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
		if(MusicPlayer.getInstance() != null) {
			MusicPlayer.getInstance().deferPause();
		}
		super.startActivityFromChild(child, intent, requestCode);
	}

	@Override
	public boolean startActivityIfNeeded(Intent intent, int requestCode) {
		if(MusicPlayer.getInstance() != null) {
			MusicPlayer.getInstance().deferPause();
		}
		return super.startActivityIfNeeded(intent, requestCode);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		updateDisplayMetrics();
		Dialog result = super.onCreateDialog(id);

		// Ids outside the Dialogs ordinals throw here, so the default branch is reached only if a
		// constant is added without a matching case.
		if(id < 0 || id >= Dialogs.values().length)
			throw new IllegalArgumentException("onCreateDialog called with invalid id: " + id);

		switch(Dialogs.values()[id]) {
			case EXPIRED_DIALOG: {
				// The expiration is strict when the expired version code is below this build's
				// versionBase; for example, 30 against 31 picks the please-update warning. The
				// flag is also passed to the OK button's listener.
				boolean strictExpiration = OnlineProperties.instance.getExpiredVersionCode() < DeviceInfo.instance.versionBase;
				Context applicationContext = getApplicationContext();
				result = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.expired_title)
					.setMessage(strictExpiration ? R.string.expired_pleaseupdate_warning : R.string.expired_pleaseupdate)
					.setCancelable(false)
					.setPositiveButton(R.string.button_ok, new ExitDialogClickListener(this, strictExpiration))
					.create();
				break;
			}
			case LICENSE_INVALID_DIALOG: {
				result = new AlertDialog.Builder(this)
					.setTitle(R.string.unlicensed_dialog_title)
					.setMessage(R.string.unlicensed_server_error_dialog_body)
					.setPositiveButton(R.string.button_purchase, new PurchaseClickListener(this))
					.setNegativeButton(R.string.button_ok, new DismissClickListener(this))
					.create();
				break;
			}
			default:
				throw new RuntimeException("unknown id: " + id);
		}
		return result;
	}

	@Override public void onBackPressed() {
		// Nothing happens before initialisation. Afterwards, the enable task is posted every time,
		// and the default back action runs unless the controller's screens report needsRefresh.
		if(!initialised)
			return;
		AdBillingController controller = gameController;
		boolean handlesBack = controller.controller.screens.needsRefresh;
		controller.gameEvents.postToGlThread(controller.enableTask);
		boolean handled = controller.controller != null && handlesBack;
		if(!handled) {
			super.onBackPressed();
		}
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Once initialised, any focus change reapplies the system UI state through surfaceHelper.
		if(!initialised)
			return;
		surfaceHelper.updateSystemUi();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive while finishing are ignored. Codes 0 and 2 refresh the UI and the
		// controller, 12 goes to the billing helper when one exists, and all other codes are
		// dropped.
		if(isFinishing()) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		if(gameController == null) {
			return;
		}
		AdBillingController controller = gameController;
		switch(requestCode) {
			case 0:
			case 2:
				controller.gameEvents.updateSystemUi();
				controller.gameEvents.postToGlThread(controller.stateTask);
				controller.refresh();
				break;
			case 12: {
				GoogleBillingWrapper billing = controller.billing;
				if(DebugLog.traceActivityResults) {
					new StringBuilder("onActivityResult(").append(requestCode).append(",").append(resultCode).append(",")
						.append(data);
				}
				if(billing.helper != null) {
					billing.helper.handleActivityResult(requestCode, resultCode, data);
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees the engine's caches and the music player, as startGame's memory probe also does on
		// failure.
		Engine.handleOutOfMemory();
		MusicPlayer.destroy();
	}

	@Override
	public final Typeface getTypeface()
	{
		// Created from the asset on the first call and cached for this activity's lifetime.
		if(typeface == null)
		{
			//Create a TypeFace from the TTF asset
			typeface = Typeface.createFromAsset(getAssets(), fontFileName);
		}

		return typeface;
	}

	@Override
	public final void signOut() {
		super.signOut();
		// signedIn is cleared after the superclass sign-out, and the top screen is refreshed only
		// once initialised.
		Engine.signedIn = false;
		if(initialised) {
			gameController.refreshTopScreen();
		}
	}

	@Override
	public final void onSignInFailed() {
		// The flag is cleared before the superclass handles the failure.
		Engine.signedIn = false;
		super.onSignInFailed();
	}

	@Override
	public final void onSignInSucceeded() {
		// Marked before the superclass runs the pending action; cloud data is loaded once signed in.
		Engine.signedIn = true;
		if(initialised) {
			gameController.refreshTopScreen();
		}
		loadFromCloud();
		super.onSignInSucceeded();
	}

	/**
	 * Loads only when signed in, passing the API client and this instance's id, with a
	 * CloudSyncCallback receiving the result. Both onStart and onSignInSucceeded can call it.
	 */
	private void loadFromCloud() {
		CloudSaveUtil cloudSaveUtil = CloudSaveUtil.getInstance();
		CloudSyncCallback syncHandler = new CloudSyncCallback(this);

		if(DebugLog.verbose) {
			new StringBuilder("initiateLoadFromCloud(), isSignedIn=").append(isSignedIn());
		}

		if(isSignedIn()) {
			cloudSaveUtil.loadFromCloud(getApiClient(), instanceId, syncHandler, null);
		}
	}
}
