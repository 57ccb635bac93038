/*
 * Restarts the activity as a new process to check two things: stored coins and settings persist,
 * and a stored value edited outside the app is not loaded. Each test destroys the first activity
 * before TestApp.startProcess brings up a second one.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dk.lantevik.aircontrol2.AirControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void valuesSurviveRestart() {
        ActivityController<AirControlActivity> c = TestApp.startProcess();
        MapUnlocks.addCoins(new MaskedInt(50));
        CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.planeShadowsPref, false);
        // Full teardown before the second start, so the values can only come back from storage.
        c.pause().stop().destroy();

        TestApp.startProcess();
        assertEquals(50, CurrencyStore.getBalance().getValue());
        assertFalse(CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.planeShadowsPref));
    }

    @Test
    public void tamperedSignedValueFallsBackToDefault() {
        ActivityController<AirControlActivity> c = TestApp.startProcess();
        MapUnlocks.addCoins(new MaskedInt(50));
        c.pause().stop().destroy();
        Context ctx = c.get().getApplicationContext();
        // The per-device preferences file is named after the stored device id. Writing the coin
        // count straight into it leaves it out of step with what the app stored alongside.
        String device = PreferenceManager.getDefaultSharedPreferences(ctx).getString("PREF_KEY_MY_DEVICE_ID_FOR_CLOUD_SAVE", null);
        SharedPreferences store = ctx.getSharedPreferences(device, 0);
        store.edit().putInt("coinInventory", 5000).commit();

        TestApp.startProcess();
        // The restarted app must report 0 and keep the refused value under the key with the
        // _rejected suffix.
        assertEquals(0, CurrencyStore.getBalance().getValue());
        assertEquals(5000, store.getInt("coinInventory_rejected", 0));
    }
}
