package app.game;

/**
 * The coin balance: the summed coinInventory key, so coins earned or spent on any device add up.
 */
public final class CurrencyStore {

    /** Base daily bonus in coins (the original amount is not known). */
    public static final MaskedInt REWARD_LARGE = new MaskedInt(100);

    private CurrencyStore() {
    }

    public static MaskedInt getBalance() {
        return CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.coinInventoryPref);
    }

    public static MaskedInt earn(MaskedInt amount) {
        return CloudDeviceRegistryHolder.getInstance().incrementDecimal(GamePrefs.coinInventoryPref, amount);
    }

    public static MaskedInt spend(MaskedInt amount) {
        // Spending is a negative increment on the same summed key; for example, 30 becomes -30.
        return CloudDeviceRegistryHolder.getInstance().incrementDecimal(GamePrefs.coinInventoryPref, new MaskedInt(-amount.getValue()));
    }
}
