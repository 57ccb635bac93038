/*
 * Coordinates an ad library by owning its helper objects (settings, zones, image cache, events,
 * lifecycle, storage, zone state, play counter), each built with a reference back to this manager.
 * Work arrives as AdTask objects in pendingTasks. initialize drains them, then runs a one-time
 * configuration of device info, saved state and storage folders, and on every call refreshes zones
 * and saves any state marked dirty. A rewarded video runs showV4VC, then configureV4VC, then
 * launchOverlay, then startAdTracking. Its completion comes back through rewardAd, which reads the
 * ad that showV4VC stored in AdController.currentV4VC.
 */
package app.game;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jirbo.adcolony.ADCData;
import com.jirbo.adcolony.ADCVideo;
import com.jirbo.adcolony.ADCZoneState;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyException;
import com.jirbo.adcolony.AdColonyFullscreen;
import com.jirbo.adcolony.AdColonyOverlay;
import com.jirbo.adcolony.AdColonyV4VCAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class AdManager {
    public AdSettings settings = new AdSettings(this);
    AdSession zones = new AdSession(this);
    AdImageCache imageCache = new AdImageCache(this);
    public AdEvents events = new AdEvents(this);
    AdLifecycle lifecycle = new AdLifecycle(this);
    AdStorage storage = new AdStorage(this);
    AdZoneState zoneState = new AdZoneState(this);
    public AdPlayCounter playCounter = new AdPlayCounter(this);

    /**
     * Tasks waiting to run. enqueue adds to this list under its own lock, and initialize moves the
     * contents into runningTasks one batch at a time.
     */
    ArrayList<AdTask> pendingTasks = new ArrayList<AdTask>();
    /**
     * The batch initialize is executing. It is cleared after each pass and when a task fails.
     */
    ArrayList<AdTask> runningTasks = new ArrayList<AdTask>();

    /**
     * Read by enqueue and by initialize's drain loop. While it is false, enqueue drains on the
     * calling thread and the loop keeps picking up newly added tasks.
     */
    volatile boolean active;
    /**
     * Blocks nested draining: a task that enqueues during run() re-enters initialize on the same
     * thread, because both monitors are reentrant, and must not start a second drain.
     */
    boolean processing;

    AdTimer timer = new AdTimer();

    AdManager() {}

    final void enqueue(AdTask task) {
        synchronized (pendingTasks) {
            // While the controller is disabled, tasks are dropped without notice.
            if (!AdController.isEnabled())
                return;

            pendingTasks.add(task);

            // initialize is entered while this thread still holds the pendingTasks lock and then
            // takes this object's monitor, so the lock order is pendingTasks first, then this.
            if (!active) {
                initialize();
            }

        }
    }

    final void resume() {
        // active is set before the ResumeTask is created, so from here on enqueue no longer drains
        // on the caller's thread.
        active = true;
        new ResumeTask(this, this);
    }

    final void pause() {
        // active is cleared first, so any later enqueue drains right away on the calling thread.
        active = false;
        new SuspendTask(this, this);
    }

    public final synchronized void startAdTracking(AdColonyAd ad) {
        // Progress restarts at 0 for every ad shown.
        settings.progress = 0;
        AdLog.info.log("Tracking ad event - start");

        // This incremented count is the ad_slot value that StartAdTask reports.
        ad.zone_info.state.session_play_count++;
        // Plays where ad.d() is false are counted at start. The others are counted only in
        // rewardAd, after a view that finished without being canceled.
        if (!ad.d()) {
            ad.zone_info.onPlay();
            playCounter.recordPlay(ad.zone_id, ad.ad_info.adId);
        }

        new StartAdTask(this, this, ad);
    }

    public final void reportAdProgress(double p, AdColonyAd ad) {
        new ReportProgressTask(this, this, p, ad);
    }


    /**
     * Sends a Message whose what field is x and whose obj is v, or null when s is false. rewardAd
     * passes the reward amount as x and the reward name as v.
     */
    final synchronized void postMessage(boolean s, String v, int x) {
        Message m = AdController.messageHandler.obtainMessage(x, s ? v : null);
        AdController.messageHandler.sendMessage(m);
    }

    final synchronized void rewardAd(boolean canceled, AdColonyAd ad) {
        if (ad == null)
            return;
        // Progress is reported as complete even for canceled views, because this call comes before
        // both early returns.
        reportAdProgress(1.0, ad);
        // Reward cancelled, return
        if (canceled)
            return;

        if(!ad.d())
            return;

        ad.zone_info.onPlay();
        playCounter.recordPlay(ad.zone_id, ad.ad_info.adId);
        // The cast depends on showV4VC having stored an AdColonyV4VCAd in currentV4VC.
        AdColonyV4VCAd v4vc = (AdColonyV4VCAd) AdController.currentV4VC;
        boolean reward_status = true;
        String reward_name = v4vc.e();
        int reward_amount = v4vc.f();
        int max_rewarded_views = v4vc.g();


        // Example with max_rewarded_views = 3: the stored count goes 0→1 with no reward, then 1→2
        // with no reward, then 2→3, which reaches the limit, rewards the view and stores 0 again.
        if (max_rewarded_views > 1) {

            // Only the view that reaches max_rewarded_views is rewarded.
            int v4vc_view_count = playCounter.getCount(v4vc.e()) + 1;

            reward_status = (v4vc_view_count >= max_rewarded_views);
            if (reward_status)
                v4vc_view_count = 0;

            // Now update/reset the incremented view count.
            playCounter.counts.put(v4vc.e(), v4vc_view_count);
            playCounter.dirty = true;
        }

        if (!reward_status)
            return;

        // The reward message is posted only if the zone enables it. The RewardTask below is
        // created either way.
        if(v4vc.zone_info.rewardConfig.messageEnabled) {
            postMessage(true, reward_name, reward_amount);
        }

        new RewardTask(this, this, reward_name, reward_amount, ad);
    }

    public final void trackAdEvent(String type, String info, AdColonyAd ad) {
        new TrackEventTask(this, this, type, info, ad);
    }

    /**
     * Each pref getter logs a RuntimeException and returns a fallback: 0 here, false and null in
     * the two below.
     */
    final synchronized int getIntPref(String name) {
        try {
            return settings.prefs.getInt(name);
        } catch (RuntimeException e) {
            AdController.logException(e);
        }
        return 0;
    }

    final synchronized boolean getBoolPref(String name) {
        try {
            return settings.prefs.getBool(name, false);
        } catch (RuntimeException e) {
            AdController.logException(e);
        }
        return false;
    }

    final synchronized String getStringPref(String name) {
        try {
            return settings.prefs.getString(name, "");
        } catch (RuntimeException e) {
            AdController.logException(e);
        }
        return null;
    }

    /**
     * Returns the first zone that passes isAvailable(false,true). Otherwise it returns the last
     * zone that passed isAvailable(true), or null if none did or zones are not ready. Example: for
     * zones A, B, C where only A and C pass the loose check, it returns C.
     */
    public final synchronized String getFirstReadyZone() {
        String valid_zone = null;
        if (zones.ready) {
            for (int i = 0; i < zones.config.zoneFilter.zones.size(); ++i) {
                AdZoneEntry z = zones.config.zoneFilter.getZone(i);
                if (z.isAvailable(true)) {
                    valid_zone = z.id;
                    if (z.isAvailable(false,true))
                            return z.id;
                }
            }
        }
        return valid_zone;
    }
    /**
     * Same scan as getFirstReadyZone, but the fallback candidate must pass isPlayable(true). A
     * zone is still returned early only when isAvailable(false,true) holds.
     */
    public final synchronized String getPlayableZone() {
        String valid_zone = null;
        if (zones.ready) {
            for (int i = 0; i < zones.config.zoneFilter.zones.size(); ++i) {
                AdZoneEntry z = zones.config.zoneFilter.getZone(i);
                if (z.isPlayable(true)) {
                    valid_zone = z.id;
                    if (z.isAvailable(false,true))
                        return z.id;
                }
            }
        }
        return valid_zone;
    }


    public final synchronized int getPlayCount(String zone_id) {
        return playCounter.getCount(zone_id);
    }

    /**
     * Rejects invalid zone ids and requires activation.
     */
    public final synchronized boolean isReady(String zone_id) {
        return checkZone(zone_id, false, true);
    }

    /**
     * Returns false when the controller is disabled, when zones.isValid rejects the id, or when
     * the lookup throws a RuntimeException.
     */
    public final synchronized boolean checkZone(String zone_id, boolean allow_invalid, boolean require_activated) {
        try {
            if (AdController.isEnabled() && zones.isValid(zone_id, allow_invalid)) {
                return zones.config.zoneFilter.findZone(zone_id).isAvailable(require_activated);
            }
        } catch (RuntimeException e) {
            AdController.logException(e);
        }
        return false;
    }

    public final synchronized boolean isPlayable(String zone_id) {
        return checkPlayable(zone_id, false, true);
    }

    /**
     * Same guards as checkZone, but asks the zone entry for isPlayable instead of isAvailable.
     */
    final synchronized boolean checkPlayable(String zone_id, boolean allow_invalid, boolean require_activated) {
        try {
            if (AdController.isEnabled() && zones.isValid(zone_id, allow_invalid)) {
                return zones.config.zoneFilter.findZone(zone_id).isPlayable(require_activated);
            }
        } catch (RuntimeException e) {
            AdController.logException(e);
        }
        return false;
    }

    /**
     * Unlike checkZone, this has no readiness, validity or enabled check and catches nothing.
     */
    public final synchronized AdZoneEntry getZone(String zone_id) {
        return zones.config.zoneFilter.findZone(zone_id);
    }

    /**
     * Stores the ad's zone and its config in settings, then writes that config's video parameters
     * and image paths into settings.prefs. launchOverlay reads settings.zone, so this must run
     * first.
     */
    private synchronized void configureV4VC(AdColonyV4VCAd v) {
        AdTemplate template;
        AdBanner video;
        AdImageCache icache = settings.manager.imageCache;

        settings.zone = settings.manager.zones.config.zoneFilter.findZone(v.zone_id);
        settings.config = settings.zone.getConfig();

        video = settings.config.video;

        settings.prefs.putBool("video_enabled", video.enabled);
        settings.prefs.putString("video_filepath", video.getTemplateText());
        settings.prefs.putInt("video_width", video.width);
        settings.prefs.putInt("video_height", video.height);
        // The video ratio is truncated to an int for the video_duration pref.
        settings.prefs.putInt("video_duration", (int) video.ratio);
        settings.prefs.putInt("engagement_delay", video.onClick.delay);
        settings.prefs.putInt("skip_delay", video.onShow.delay);

        // refresh runs after the video prefs are written and before any image path is stored.
        settings.refresh();

        template = settings.config.template;

        // Every image pref holds the value imageCache.getPath returns for the configured image,
        // not the configured value itself.
        settings.prefs.putString("pre_popup_bg", icache.getPath(template.popupPage.layout.background));
        settings.prefs.putString("v4vc_logo", icache.getPath(template.popupPage.layout.logo.image));

        settings.prefs.putString("no_button_normal", icache.getPath(template.popupPage.layout.secondaryButton.normalImage));
        settings.prefs.putString("no_button_down", icache.getPath(template.popupPage.layout.secondaryButton.downImage));

        settings.prefs.putString("yes_button_normal", icache.getPath(template.popupPage.layout.primaryButton.normalImage));
        settings.prefs.putString("yes_button_down", icache.getPath(template.popupPage.layout.primaryButton.downImage));

        settings.prefs.putString("done_button_normal", icache.getPath(template.donePage.layout.primaryButton.normalImage));
        settings.prefs.putString("done_button_down", icache.getPath(template.donePage.layout.primaryButton.downImage));

        settings.prefs.putString("browser_close_image_normal", icache.getPath(settings.config.browser.closeButton.normalImage));
        settings.prefs.putString("browser_close_image_down", icache.getPath(settings.config.browser.closeButton.downImage));
        settings.prefs.putString("browser_reload_image_normal", icache.getPath(settings.config.browser.reloadButton.normalImage));
        settings.prefs.putString("browser_reload_image_down", icache.getPath(settings.config.browser.reloadButton.downImage));
        settings.prefs.putString("browser_back_image_normal", icache.getPath(settings.config.browser.backButton.normalImage));
        settings.prefs.putString("browser_back_image_down", icache.getPath(settings.config.browser.backButton.downImage));
        settings.prefs.putString("browser_forward_image_normal", icache.getPath(settings.config.browser.forwardButton.normalImage));
        settings.prefs.putString("browser_forward_image_down", icache.getPath(settings.config.browser.forwardButton.downImage));
        settings.prefs.putString("browser_stop_image_normal", icache.getPath(settings.config.browser.stopButton.normalImage));
        settings.prefs.putString("browser_stop_image_down", icache.getPath(settings.config.browser.stopButton.downImage));
        settings.prefs.putString("browser_glow_button", icache.getPath(settings.config.browser.glowButton));
        settings.prefs.putString("browser_icon", icache.getPath(settings.config.browser.icon.image));

        settings.prefs.putString("skip_video_image_normal", icache.getPath(video.onShow.normalImage));
        settings.prefs.putString("skip_video_image_down", icache.getPath(video.onShow.downImage));
        settings.prefs.putString("engagement_image_normal", icache.getPath(video.onClick.normalImage));
        settings.prefs.putString("engagement_image_down", icache.getPath(video.onClick.downImage));
    }

    public final synchronized boolean showV4VC(AdColonyV4VCAd v) {
        try {
            // Set before the playability check, so currentV4VC keeps this ad even when false is
            // returned.
            AdController.currentV4VC = v;
            if (isPlayable(v.zone_id)) {
                AdLog.info.append("Showing v4vc for zone ").log(v.zone_id);
                configureV4VC(v);
                return launchOverlay(v);
            }
        } catch (RuntimeException e) {
            AdController.logException(e);
        }
        return false;
    }

    private synchronized boolean launchOverlay(AdColonyAd ad) {
        boolean should_skip = false;
        AdZoneEntry info = settings.zone;
        Intent overlay = null;
        // See if the ad can be played
        if (info.viewLimit > 1) {
            // Marked dirty so initialize saves the changed skipped_plays.
            AdController.manager.zoneState.dirty = true;
            if (info.state.skipped_plays++ != 0) {
                should_skip = true;
                if (info.state.skipped_plays >= info.viewLimit)
                    info.state.skipped_plays = 0;
            }
        }
        // A skipped view sets status 3 and returns false, with no tracking and no activity
        // started.
        if (should_skip)
            AdController.currentV4VC.status = 3;
        else {

            // Tracking starts before the activity is launched.
            startAdTracking(ad);

            ADCVideo.a();

            // Tablets get AdColonyOverlay; every other device gets AdColonyFullscreen.
            if(AdController.tablet) {
                AdLog.info.log("Launching AdColonyOverlay");
                overlay = new Intent(AdController.getActivity(), AdColonyOverlay.class);
            }
            else {
                AdLog.info.log("Launching AdColonyFullscreen");
                overlay = new Intent(AdController.getActivity(), AdColonyFullscreen.class);
            }

            AdController.getActivity().startActivity(overlay);

            return true;
        }
        return false;
    }

    final synchronized void configure(String options, String app_id, String[] zone_ids) {

        try {
            AdController.setStorageMode(AdController.storageMode);
            AdLog.config.append("==== Configuring AdColony ").append(settings.sdkVersion).log(" ====");
            AdLog.info.append("package name: ").log(AdUtil.getPackageName());

        settings.appId = app_id;
            settings.zoneIds = zone_ids;

        String[] strings_with_colons;
        String[] strings_with_no_colons;
        // A null options string is treated as empty, which yields a single empty entry that
        // matches nothing.
        if(options == null) options = "";
        strings_with_colons = options.split(",");

        // Options are comma-separated. Example: "version:1.2,store:google,skippable" sets
        // appVersion to "1.2", originStore to "google" and skippable to false.
        for(String s: strings_with_colons) {
            strings_with_no_colons = s.split(":");

            // Only entries with exactly one colon count as name:value pairs. Of the other entries,
            // only the bare word skippable is recognized, so "a:b:c" is ignored.
            if(strings_with_no_colons.length == 2) {
                String name = strings_with_no_colons[0];
                String value = strings_with_no_colons[1];
                if(name.equals("version"))
                    settings.appVersion = value;
                else if(name.equals("store")) {
                    // The store name is compared without regard to case but stored as given.
                    // Throwing here stops parsing, so later entries and the startTime stamp are
                    // skipped.
                    if(value.toLowerCase().equals("google") || value.toLowerCase().equals("amazon"))
                        settings.originStore = value;
                    else
                        throw new AdColonyException("Origin store in client options must be set to either 'google' or 'amazon'");
                }
                else if(name.equals("skippable"))
                    settings.skippable = false;
            }
            else if(strings_with_no_colons[0].equals("skippable")) {
                settings.skippable = false;
            }
        }
        timer.startTime = System.currentTimeMillis();
        } catch (RuntimeException e) {
            AdController.logException(e);
        }
    }

    /**
     * Each call drains queued tasks, runs the one-time configuration if it has not completed, then
     * refreshes state and saves whatever is dirty.
     */
    final synchronized void initialize() {
        if (AdController.isStopped())
            return;
        try {
            // When processing is already true (a nested call from a running task), draining is
            // skipped but the rest of the method still runs.
            if (!processing && AdController.isEnabled()) {
                try {
                    // Run queued tasks; keep draining while inactive and new tasks arrive.
                    do {
                        processing = true;
                        // The batch is moved out first so tasks can add to pendingTasks while it
                        // runs. While inactive, that new work is taken by the next loop pass;
                        // while active, it waits for a later call.
                        runningTasks.addAll(pendingTasks);
                        pendingTasks.clear();
                        for (int i = 0; i < runningTasks.size(); ++i) {
                            // Null entries are skipped rather than failing the batch.
                            if (runningTasks.get(i) != null)
                                runningTasks.get(i).run();
                        }
                        runningTasks.clear();
                    } while (!active && pendingTasks.size() > 0);
                    processing = false;
                } catch (RuntimeException e) {
                    // On a failure, the rest of the batch and all pending tasks are dropped, and
                    // processing is reset so later calls can drain again.
                    processing = false;
                    runningTasks.clear();
                    pendingTasks.clear();
                    AdController.logException(e);
                }
            }

            // configureDone is set only at the end of this block. An exception partway leaves it
            // false, so the whole block runs again on the next call.
            if (!AdController.configureDone) {
                // Poll up to 60 times, 50 ms apart.
                while (!AdStarter.idFetched && settings.waitCount < 60) {
                    try {
                        settings.waitCount++;
                        Thread.sleep(50L);
                    } catch (Exception e) {}
                }
                // Reset so that a rerun waits the full 60 polls again. Each run blocks for at most
                // about 3 s (60 × 50 ms).
                settings.waitCount = 0;

                AdZoneState stateStore = settings.manager.zoneState;
                // Saved zone states replace the in-memory list only when the file loads. Null
                // tables are skipped, and a missing uuid reads as "error".
                AdDataList saved = AdDataIO.load(new AdFile("zone_state.txt"));
                if (saved != null) {
                    stateStore.states.clear();
                    for (int i = 0; i < saved.items.size(); i++) {
                        ADCData.Table table = saved.get(i);
                        ADCZoneState state = new ADCZoneState();
                        boolean loaded;
                        if (table == null) {
                            loaded = false;
                        } else {
                            state.uuid = table.a("uuid", "error");
                            state.skipped_plays = table.e("skipped_plays");
                            state.play_order_index = table.e("play_order_index");
                            loaded = true;
                        }
                        if (loaded) {
                            stateStore.states.add(state);
                        }
                    }
                }
                // Every configured zone id is registered after loading. zoneIds comes from
                // configure, so configure has to run before this block.
                String[] ids = stateStore.manager.settings.zoneIds;
                for (String zone_id : ids) {
                    stateStore.register(zone_id);
                }

                settings.advertisingId = AdSettings.orDefault(AdDeviceInfo.advertisingId, "");
                settings.limitTracking = AdDeviceInfo.limitTracking;
                settings.androidId = AdSettings.orDefault(Settings.Secure.getString(AdController.getActivity().getContentResolver(), "android_id"), "");
                // The android id hash is computed only when no advertising id was found. Otherwise
                // it stays empty.
                settings.androidIdSha1 = !settings.advertisingId.equals("") ? "" : AdSettings.orDefault(AdUtil.sha1(settings.androidId), "");
                String networkOperatorName = ((TelephonyManager) AdController.getActivity().getSystemService("phone"))
                        .getNetworkOperatorName();
                // An empty operator name becomes "unknown".
                settings.carrierName = AdSettings.orDefault(networkOperatorName.length() == 0 ? "unknown" : networkOperatorName, "");
                // The device id is fetched only once and kept across reruns.
                if (settings.deviceId == null) {
                    settings.deviceId = AdSettings.orDefault(AdDeviceId.get(AdController.getActivity()), "");
                }
                settings.deviceManufacturer = AdSettings.orDefault(Build.MANUFACTURER, "");
                settings.deviceModel = AdSettings.orDefault(Build.MODEL, "");
                settings.language = AdSettings.orDefault(Locale.getDefault().getLanguage(), "en");
                settings.openUdid = AdSettings.orDefault("", "");
                settings.osVersion = AdSettings.orDefault(Build.VERSION.RELEASE, "");
                settings.deviceApi = AdSettings.orDefault("" + Build.VERSION.SDK_INT, "");
                settings.imei = AdSettings.orDefault("", "");
                settings.imeiSha1 = "";
                settings.memoryClass = AdSettings.orDefault("" + AdDeviceInfo.getMemoryClass(), "");
                Runtime runtime = Runtime.getRuntime();
                // Integer division by 1,048,576. Example: 50,000,000 bytes in use gives "47".
                settings.memoryUsedMb = AdSettings.orDefault("" + (runtime.totalMemory() - runtime.freeMemory()) / 1048576L, "");
                AdController.osVersion = settings.osVersion;
                AdController.sdkVersion = settings.sdkVersion;
                if (AdController.tablet) {
                    settings.deviceType = "tablet";
                } else {
                    settings.deviceType = "phone";
                }
                // The result is "", "google", "amazon" or "google,amazon", with the comma added
                // only when both stores are present.
                settings.availableStores = "";
                if (AdUtil.isInstalled("com.android.vending") || AdUtil.isInstalled("com.android.market")) {
                    settings.availableStores = "google";
                }
                if (AdUtil.isInstalled("com.amazon.venezia")) {
                    if (settings.availableStores.length() > 0) {
                        settings.availableStores = settings.availableStores + ",";
                    }
                    settings.availableStores = settings.availableStores + "amazon";
                }
                if (AdLog.debug.enabled) {
                    AdLog.debug.append("sdk_version:").log(settings.sdkVersion);
                    AdLog.debug.append("ad_manifest_url:").log(AdSettings.manifestUrl);
                    AdLog.debug.append("app_id:").log(settings.appId);
                    AdLog.debug.append("zone_ids:").log(settings.zoneIds);
                    AdLog.debug.append("os_name:").log(settings.osName);
                    AdLog.debug.append("sdk_type:").log(settings.sdkType);
                    AdLog.debug.append("app_version:").log(settings.appVersion);
                    AdLog.debug.append("origin_store:").log(settings.originStore);
                    AdLog.debug.append("skippable:").log(settings.skippable);
                    AdLog.debug.append("android_id:").log(settings.androidId);
                    AdLog.debug.append("android_id_sha1:").log(settings.androidIdSha1);
                    AdLog.debug.append("available_stores:").log(settings.availableStores);
                    AdLog.debug.append("carrier_name:").log(settings.carrierName);
                    AdLog.debug.append("custom_id:").log(settings.customId);
                    AdLog.debug.append("device_id:").log(settings.deviceId);
                    AdLog.debug.append("device_manufacturer:").log(settings.deviceManufacturer);
                    AdLog.debug.append("device_model:").log(settings.deviceModel);
                    AdLog.debug.append("device_type:").log(settings.deviceType);
                    AdLog.debug.append("imei:").log(settings.imei);
                    AdLog.debug.append("imei_sha1:").log(settings.imeiSha1);
                    AdLog.debug.append("language:").log(settings.language);
                    AdLog.debug.append("open_udid:").log(settings.openUdid);
                    AdLog.debug.append("os_version:").log(settings.osVersion);
                }

                // Build the device info query string
                AdStringBuilder params = new AdStringBuilder();
                params.append("&os_name=");
                params.append(AdUrlEncoder.encode(settings.osName));
                params.append("&os_version=");
                params.append(AdUrlEncoder.encode(settings.osVersion));
                params.append("&device_api=");
                params.append(AdUrlEncoder.encode(settings.deviceApi));
                params.append("&app_version=");
                params.append(AdUrlEncoder.encode(settings.appVersion));
                params.append("&android_id_sha1=");
                params.append(AdUrlEncoder.encode(settings.androidIdSha1));
                params.append("&device_id=");
                params.append(AdUrlEncoder.encode(settings.deviceId));
                params.append("&open_udid=");
                params.append(AdUrlEncoder.encode(settings.openUdid));
                params.append("&device_type=");
                params.append(AdUrlEncoder.encode(settings.deviceType));
                params.append("&ln=");
                params.append(AdUrlEncoder.encode(settings.language));
                params.append("&device_brand=");
                params.append(AdUrlEncoder.encode(settings.deviceManufacturer));
                params.append("&device_model=");
                params.append(AdUrlEncoder.encode(settings.deviceModel));
                params.append("&screen_width=");
                // Screen size is taken from the current default display when configuration runs.
                params.append(AdUrlEncoder.encode("" + AdController.getActivity().getWindowManager().getDefaultDisplay().getWidth()));
                params.append("&screen_height=");
                params.append(AdUrlEncoder.encode("" + AdController.getActivity().getWindowManager().getDefaultDisplay().getHeight()));
                params.append("&sdk_type=");
                params.append(AdUrlEncoder.encode(settings.sdkType));
                params.append("&sdk_version=");
                params.append(AdUrlEncoder.encode(settings.sdkVersion));
                params.append("&origin_store=");
                params.append(AdUrlEncoder.encode(settings.originStore));
                params.append("&available_stores=");
                params.append(AdUrlEncoder.encode(settings.availableStores));
                params.append("&imei_sha1=");
                params.append(AdUrlEncoder.encode(settings.imeiSha1));
                params.append("&memory_class=");
                params.append(AdUrlEncoder.encode(settings.memoryClass));
                params.append("&memory_used_mb=");
                params.append(AdUrlEncoder.encode(settings.memoryUsedMb));
                params.append("&advertiser_id=");
                params.append(AdUrlEncoder.encode(settings.advertisingId));
                params.append("&limit_tracking=");
                if (settings.limitTracking) {
                    params.append("true");
                } else {
                    params.append("false");
                }
                settings.deviceParams = params.toString();

                AdStorage store = settings.manager.storage;
                AdLog.info.log("Configuring storage");
                // Use external storage only if it exists, has over 1 MB more free space than
                // internal storage, and internal storage has less than 30 MB free.
                if (!(AdStorage.getExternalPath() != null
                        && AdStorage.availableBytes(AdStorage.getExternalPath()) > AdStorage.availableBytes(AdStorage.getInternalPath()) + 1.048576E06
                        && AdStorage.availableBytes(AdStorage.getInternalPath()) < 3.145728E07)) {
                    AdLog.debug.log("Using internal storage:");
                    store.basePath = AdStorage.getInternalPath() + "/adc/";
                } else {
                    store.basePath = AdStorage.getExternalPath() + "/.adc2/" + AdUtil.getPackageName() + "/";
                    AdLog.debug.log("Using external storage:");
                }
                store.mediaPath = store.basePath + "media/";
                AdLog.info.log(store.mediaPath);
                store.mediaDir = new File(store.mediaPath);
                // A non-directory file at this path is deleted so mkdirs can create the folder.
                if (!store.mediaDir.isDirectory()) {
                    store.mediaDir.delete();
                    store.mediaDir.mkdirs();
                }
                // In either error case dataPath and dataDir are not set, but configuration
                // continues.
                if (!store.mediaDir.isDirectory()) {
                    AdController.reportError("Cannot create media folder.");
                } else if (AdStorage.availableBytes(store.mediaPath) < 2.097152E07) {
                    AdController.reportError("Not enough space to store temporary files (" + AdStorage.availableBytes(store.mediaPath) + " bytes available).");
                } else {
                    store.dataPath = AdStorage.getInternalPath() + "/adc/data/";
                    // With storageMode 0, data sits under basePath; otherwise it stays under
                    // internal storage.
                    if (AdController.storageMode == 0) {
                        store.dataPath = store.basePath + "data/";
                    }
                    AdLog.info.append("Internal data path: ").log(store.dataPath);
                    store.dataDir = new File(store.dataPath);
                    // A non-directory file in the way is removed, and mkdirs runs every time.
                    if (!store.dataDir.isDirectory()) {
                        store.dataDir.delete();
                    }
                    store.dataDir.mkdirs();
                }

                // Each loaded store has its dirty or retry state reset, so the freshly loaded data
                // is not saved straight back.
                settings.manager.imageCache.load();
                settings.manager.imageCache.loaded = true;
                settings.manager.events.load();
                settings.manager.events.retryCount = 0;
                settings.manager.playCounter.load();
                settings.manager.playCounter.dirty = false;
                settings.configured = true;
                settings.manager.zones.load();
                // An empty or missing cache policy or play policy defaults to "all".
                if (settings.manager.zones.config.cachePolicy == null || settings.manager.zones.config.cachePolicy.equals("")) {
                    settings.manager.zones.config.cachePolicy = "all";
                }
                if (settings.manager.zones.config.playPolicy == null || settings.manager.zones.config.playPolicy.equals("")) {
                    settings.manager.zones.config.playPolicy = "all";
                }
                AdController.configureDone = true;
                AdController.stateChanged = true;
            }

            // From here on, this runs on every call, including nested ones from tasks.
            zones.refresh();

            imageCache.update();
            // The image cache is saved and pruned only when a save is pending and its timer has
            // run out.
            if (imageCache.pendingSave && imageCache.saveTimer.expired()) {
                imageCache.save();
                imageCache.prune();
            }

            // The install and session_start events wait until zones are ready. Each flag is
            // cleared before tracking, so each event is sent once.
            if (lifecycle.manager.zones.ready) {
                if (lifecycle.installPending) {
                    lifecycle.installPending = false;
                    lifecycle.manager.events.trackEvent("install", (ADCData.Table) null);
                }
                if (lifecycle.sessionStartPending) {
                    lifecycle.sessionStartPending = false;
                    lifecycle.manager.events.trackEvent("session_start", (ADCData.Table) null);
                }
            }

            // The flag is cleared before saving, so any change made during the save marks the
            // events dirty again.
            if (events.dirty) {
                events.dirty = false;
                events.save();
            }
            events.update();

            if (playCounter.dirty) {
                playCounter.dirty = false;
                playCounter.save();
            }

            if (zoneState.dirty) {
                zoneState.save();
            }
        } catch (RuntimeException e) {
            AdController.logException(e);
        }
    }
}
