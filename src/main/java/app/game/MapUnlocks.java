/*
 * Decides whether a map is available, shows and builds the unlock dialog, and moves coins in and
 * out of the currency store. A map is available when its full-version restriction is met and it is
 * either free or has its per-map unlock flag stored. UnlockMapAction, run from the dialog's
 * button, calls spendCoins and writes that same flag through unlockKey.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.glguiframework.GLGUIDialogBuilder;

public final class MapUnlocks {

    public static boolean canUnlock(final MapMetaData mapMetaData) {
        // Full-version-only maps are refused on other builds unless the device is in debug mode,
        // and this is checked before the price or the stored flag.
        if (mapMetaData.fullVersionOnly && !AppResources.isFullVersion && !DeviceInfo.instance.debug) {
            return false;
        } else if (mapMetaData.price == 0) {
            return true;
        } else {
            return CloudDeviceRegistryHolder.getInstance().getValue(unlockKey(mapMetaData)).getValue();
        }
    }

    /**
     * Per-map flag key: mapUnlockedPref suffixed with the map's uniqueId. canUnlock reads it and
     * UnlockMapAction writes it.
     */
    static CloudPrefKey<MaskedBoolean> unlockKey(final MapMetaData mapMetaData) {
        return GamePrefs.mapUnlockedPref.withSuffix(mapMetaData.uniqueId + "");
    }

    public static void showUnlockDialog(final MapMetaData mapMetaData) {
        Dialog dialog = buildUnlockDialog(mapMetaData);
        MasterGui.getInstance().pushDialog(dialog);
    }

    static Dialog buildUnlockDialog(final MapMetaData mapMetaData) {
        final GLGUIDialogBuilder builder = new GLGUIDialogBuilder();
        builder.title = Engine.resources.getString(R.string.unlock_map_);
        // The message is filled with the map's title, its price and the current coin balance, in
        // that order.
        builder.message = Engine.resources.getString(
                R.string.unlock_map_text,
                Engine.resources.getString(mapMetaData.titleResId),
                mapMetaData.price,
                CurrencyStore.getBalance().getValue());
        builder.cancelable = false;
        builder.setRightButton(Engine.resources.getString(R.string.unlock), new UnlockMapAction(mapMetaData));
        return builder.build();
    }

    /**
     * 
     * @param coins - number of coins to spend, must not be negative.
     * @param itemName
     * @return true only if there were enough coins to spend.
     */
    public static boolean spendCoins(final MaskedInt coins, final String itemName) {
        if (coins.getValue() < 0) {
            throw new IllegalStateException(coins + "");
        }
        final boolean result;
        int balanceCheckStart = IdRegistry.balanceCheckMarker;
        // Example: with balance 300 and coins 250, two analytics events are sent, 250 is spent and
        // the method returns true. With balance 200, nothing is sent or spent and it returns
        // false.
        final boolean enough = CurrencyStore.getBalance().getValue() >= coins.getValue();
        int balanceCheckEnd = IdRegistry.balanceCheckMarker;
        if (enough) {
            int analyticsStart = IdRegistry.analyticsMarker;
            final int price = coins.getValue();
            final String mapLevel = AchievementKeys.totalLevelKey(Achievements.countUnlocked());
            // Both events carry the same data with level and item swapped, and both are sent
            // before the coins are spent.
            Analytics.sendEvent("GameAchCoinsSpent", mapLevel, itemName, price);
            Analytics.sendEvent("GameItemCoinsSpent", itemName, mapLevel, price);
            int analyticsEnd = IdRegistry.analyticsMarker;
            int spendStart = IdRegistry.spendMarker;
            CurrencyStore.spend(coins);
            int spendEnd = IdRegistry.spendMarker;
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 
     * @param amount
     *            - number of coins to add, must not be negative.
     */
    public static void addCoins(final MaskedInt amount) {
        if (amount.getValue() < 0) {
            throw new IllegalStateException(amount + "");
        }
        CurrencyStore.earn(amount);
    }

    /**
     * Returns the stored count kept under numAlertsPref for this alert type, the same key that
     * triggerAlert adds MINUS_ONE to.
     */
    public static int alertCost(final AlertTypes alertType) {
        return CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.numAlertsPref.withSuffix(alertType.ordinal() + "")).getValue();
    }

}
