/*
 * Ends a coin's wait wobble by sending it on; CoinLaunchTask already reserved its time slot.
 */
package app.game;

final class CoinSpawnTask implements Runnable {
	final CoinBurst owner;
	final CoinParticle coin;
	
	CoinSpawnTask(final CoinBurst owner, final CoinParticle coin) {
		this.owner = owner;
		this.coin = coin;
	}

	@Override
	public final void run() {
		owner.arriveCoin(coin);
	}
}
