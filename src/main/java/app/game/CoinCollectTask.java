/*
 * On a coin's arrival, adds its amount to the owning burst's counter panel.
 */
package app.game;

final class CoinCollectTask implements Runnable {
	final CoinBurst owner;
	final CoinParticle coin; 
	
	CoinCollectTask(final CoinBurst owner, final CoinParticle coin) {
		this.owner = owner;
		this.coin = coin;
	}

	@Override
	public final void run() {
		owner.hud.applyCoinChange(coin.amount);
	}
}
