/*
 * A purchasable product that grants a fixed number of coins. Activation adds the coins, logs the
 * purchase and marks the player as having billed; deactivation subtracts the same amount.
 */
package app.game;

public final class CoinPack extends Product {

	private final MaskedInt coins;

	public CoinPack(int  coinCount) {
		super();
		this.title = coinCount + " Coins";
		this.coins = new MaskedInt(coinCount);
	}

	@Override
	public final void activate() {
		MapUnlocks.addCoins(coins);
		Analytics.sendEvent("diamonds_spent", "purchased_coin_pack", title+coins, 1l);
		CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.hasBilledPref, new MaskedBoolean(true));
	}

	@Override
	public final void deactivate() {
		MapUnlocks.addCoins(new MaskedInt(-coins.getValue()));
	}
	
}
