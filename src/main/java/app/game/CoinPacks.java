/*
 * Loading this class registers coin packs of 8000, 80000 and 800000 coins in PurchaseQueue.pending
 * under their product ids.
 */
package app.game;

public final class CoinPacks {

	public final static String 
		SMALL_PACK = "coinpack1",
		MEDIUM_PACK = "coinpack2",
		LARGE_PACK = "coinpack3";

	static {
		PurchaseQueue.pending.put(SMALL_PACK, new CoinPack(8000));
		PurchaseQueue.pending.put(MEDIUM_PACK, new CoinPack(80000));
		PurchaseQueue.pending.put(LARGE_PACK, new CoinPack(800000));
	}
}
