/*
 * Builds this device's cloud-save key and opens the preference stores used for cloud saves. The
 * constructor reads a stored device key and a stored device fingerprint from the cloud store. If
 * the key is missing or the fingerprint differs from the current one, it makes a new key and
 * writes both values back. It then opens a local store under that key, plus one store for each
 * comma-separated name in the all-device-names preference.
 */
package app.game;

import android.content.Context;
import android.os.Build;

import java.util.Random;

public final class CloudDeviceRegistry extends CloudSettingsManager
{
    Context context;

    public CloudDeviceRegistry(Context context, boolean typeInfoEnabled)
    {
        this.context = context;
        this.typeInfoEnabled = typeInfoEnabled;
        allDevicesKey = cloudStore.getString("PREF_KEY_MY_DEVICE_ID_FOR_CLOUD_SAVE", null);
        String storedData = cloudStore.getString("PREF_KEY_MY_DEVICE_DATA_FOR_CLOUD_SAVE", "");
        String currentData = deviceIdentity();
        if (allDevicesKey == null || !storedData.equals(currentData))
        {
            // The key joins three parts: the model name stripped of everything but letters, digits
            // and underscore (for example "Pixel 4a" becomes "Pixel4a"), a hex
            // random-plus-nanoTime value, and the hex hash of the fingerprint.
            allDevicesKey = (Build.MODEL).replaceAll("[^a-zA-Z0-9_]", "") + Integer.toHexString(new Random().nextInt() + (int)System.nanoTime()) + Integer.toHexString(currentData.hashCode());
            cloudStore.setString("PREF_KEY_MY_DEVICE_ID_FOR_CLOUD_SAVE", allDevicesKey);
            cloudStore.setString("PREF_KEY_MY_DEVICE_DATA_FOR_CLOUD_SAVE", deviceIdentity());
        }
        localStore = createDeviceStore(allDevicesKey);
        String s2 = cloudStore.getString("PREF_KEY_ALL_DEVICE_NAMES_FOR_CLOUD_SAVE", null);
        // If no names are stored, the array is empty, so no other-device stores are opened.
        deviceNames = s2 != null ? s2.split(",") : new String[0];
        deviceStores = new Settings2[deviceNames.length];
        for (int i = 0; i < deviceNames.length; i++)
        {
            deviceStores[i] = createDeviceStore(deviceNames[i]);
        }
        // The extra one counts this device's local store.
        CrashReporter.logCloudDeviceCount(deviceStores.length + 1);
    }

    /** The saved game that CloudLoadTask opens. */
    @Override
    final String getSaveName()
    {
        return "Cloud";
    }

    @Override
    protected final Settings2 createCloudStore()
    {
        return PreferencesHolder.getAppPrefs();
    }

    @Override
    protected final Settings2 createDeviceStore(String storeName)
    {
        // The store name is also used as the name of the private SharedPreferences file.
        return new PreferencesStore(context.getApplicationContext(), storeName, context.getSharedPreferences(storeName, Context.MODE_PRIVATE), false);
    }

    final String deviceIdentity()
    {
        return Build.MANUFACTURER + Build.MODEL + Build.DEVICE + DeviceInfo.instance.deviceId;
    }
}
