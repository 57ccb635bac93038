/*
 * Debug-only action that clears the local and per-device cloud settings, drops all device names
 * and saves the emptied state to the cloud.
 */
package app.game;

import dk.lantevik.gameservices.basegameutils.BaseGameActivity;

final class WipeCloudSaveAction implements Runnable {
    private final OptionsScreen owner;
    
    WipeCloudSaveAction(OptionsScreen owner) {
        this.owner = owner;
    }
    
	@Override
	public void run() {
		CloudSaveUtil cloudSave = CloudSaveUtil.getInstance();
		BaseGameActivity activity = (BaseGameActivity) Engine.activity;
		CloudSettingsManager cloudSettings = CloudDeviceRegistryHolder.getInstance();
		wipeCloud(cloudSave, activity, cloudSettings);
	}
	
    /**
     * Throws IllegalStateException unless the device is in debug mode, whichever caller reaches
     * it.
     */
    private static void wipeCloud(final CloudSaveUtil cloudSave, final BaseGameActivity context, final CloudSettingsManager cloudSettings) {

        // only allowed on debug devices
        if (!DeviceInfo.instance.debug)
            throw new IllegalStateException("not allowed");

        cloudSettings.localStore.clear2();

        for (Settings2 settings : cloudSettings.deviceStores) {
            settings.clear2();
        }

        cloudSettings.cloudStore.removeKey("PREF_KEY_ALL_DEVICE_NAMES_FOR_CLOUD_SAVE");

        // Device names and stores are reset together so their lengths stay equal; the logged
        // device count is then 0 + 1 = 1.
        cloudSettings.deviceNames = new String[0];
        cloudSettings.deviceStores = new Settings2[cloudSettings.deviceNames.length];
        CrashReporter.logCloudDeviceCount(cloudSettings.deviceStores.length + 1);

        // upload the wiped state
        cloudSave.saveToCloud(context, 0L);
        boolean isInit = cloudSave.loaded;
    }
}
