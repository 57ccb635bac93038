/*
 * Stores purchase data as flat strings in the app preferences. Each key is a prefix joined to an
 * id, and lists are kept as comma-separated strings.
 */
package dk.lantevik.billing;

import app.game.PreferencesHolder;

public final class PurchaseSettingsDatabase {

    private static final String PREF_KEY_PROP = "PREF_KEY_PROP";
    private static final String PREF_KEY_PREFIX_STATE_HISTORY = "PREF_KEY_PREFIX_STATE_HISTORY";

    public enum OrderProperty {
        Item, OrderDate, OrderDateTimeStamp, MarketOrderId
    }

    public static void setOrderProperty(String orderId, OrderProperty propertyId, String value) {
        // The key is the prefix, the enum name and the order id joined without separators. For
        // example, order "A1" with Item gives "PREF_KEY_PROPItemA1".
        PreferencesHolder.getAppPrefs().setString(PREF_KEY_PROP + propertyId + orderId, value);
    }

    public static String getOrderProperty(String orderId, OrderProperty propertyId) {
        return PreferencesHolder.getAppPrefs().getStringOrEmpty(PREF_KEY_PROP + propertyId + orderId);
    }

    public static PurchaseState[] getPurchaseStates(String orderId) {
        String purchaseStateHistoryString = PreferencesHolder.getAppPrefs().getStringOrEmpty(PREF_KEY_PREFIX_STATE_HISTORY + orderId);
        String[] stateIdStrings;
        // A missing or empty history gives an empty array. Splitting "" would give one empty
        // element, which would fail to parse.
        if ("".equals(purchaseStateHistoryString)) {
            stateIdStrings = new String[0];
        } else {
            stateIdStrings = purchaseStateHistoryString.split(",");
        }
        PurchaseState[] states = new PurchaseState[stateIdStrings.length];
        for (int i = 0; i < states.length; i++) {
            try {
                states[i] = PurchaseState.fromId(Integer.parseInt(stateIdStrings[i]));
            } catch (NumberFormatException e) {
                states[i] = null;
            }
        }
        return states;
    }

    /**
     * Duplicates are not checked. An itemId must not contain a comma, because containsEntry()
     * splits on commas. For example, "a" followed by "b" is stored as "a,b".
     */
    public static void appendToList(String key, String itemId) {
        String value = PreferencesHolder.getAppPrefs().getString(key, "");
        if (!value.equals("")) {
            value += ",";
        }
        value += itemId;
        PreferencesHolder.getAppPrefs().setString(key, value);
    }

    public static boolean containsEntry(String key, String entry) {
        // Matching is exact and compares whole entries. When nothing is stored, the split yields
        // one empty string, so only an empty entry matches.
        String[] values = PreferencesHolder.getAppPrefs().getString(key, "").split(",");
        for (String value : values) {
            if (value.equals(entry)) {
                return true;
            }
        }
        return false;
    }
}
