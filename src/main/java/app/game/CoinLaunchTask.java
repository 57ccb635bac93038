/*
 * Runs when a coin's launch tween ends and spaces departures valuePerCoin (50) time units apart
 * using the burst's pendingValue. If the slot is free, the coin leaves now; otherwise it wobbles
 * near its spot until its slot comes and CoinSpawnTask sends it on.
 */
package app.game;

import dk.lantevik.util.XorShiftRandom;

final class CoinLaunchTask implements Runnable {
	final CoinBurst owner;
	final CoinParticle coin;
	
	CoinLaunchTask(final CoinBurst owner, final CoinParticle coin) {
		this.owner = owner;
		this.coin = coin;
	}

	@Override
	public final void run() {
		final float now = Engine.timeSystem.elapsed;
		if (owner.pendingValue <= now) {
			owner.pendingValue = now + CoinBurst.valuePerCoin;
			owner.arriveCoin(coin);	
		} else {
			final int time = (int) (owner.pendingValue - now);  

			final PointTween wobble = TweenFactory.createPointTween(time, Engine.timeSystem);
			wobble.onFinish = new CoinSpawnTask(owner, coin);
			final Point2D target = new Point2D();
			// The wobble radius is at most time/50, so a 100-unit wait drifts by up to 2.
			target.setPolar(XorShiftRandom.INSTANCE.nextFloat() * 360, time * XorShiftRandom.INSTANCE.nextFloat() / 50f);
			target.add(coin.drawOffset);
			wobble.setPoints(coin.drawOffset, target);
			coin.addObject(wobble);
			// Reserves the slot after this coin's, so later coins queue behind it.
			owner.pendingValue += CoinBurst.valuePerCoin;
		}
	}
}
