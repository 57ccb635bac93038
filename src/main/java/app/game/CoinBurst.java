/*
 * Animates a coin reward. The amount is split into up to 50 coin particles plus a remainder coin;
 * each flies from source to a random spot near target. CoinLaunchTask then releases the coins one
 * slot at a time toward the counter's coin icon, and on arrival CoinCollectTask adds each coin's
 * share to the counter. A "+amount" label tweens from source to target and is removed when
 * remaining reaches 0. pendingValue holds the earliest time the next coin may leave.
 */
package app.game;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.resources.UIResources;
import dk.lantevik.util.XorShiftRandom;

public final class CoinBurst extends ObjectManager {
	final CoinCounterPanel hud;
	
	final private TextLabel countLabel;
	int remaining;

	// behavior
	private static int launchDuration = 500;
	private static int flightDuration = 250;
	private static int arrivalDuration = 250;
	static float valuePerCoin = 50;
	
	// state
	float pendingValue;

	public CoinBurst(int amount, final CoinCounterPanel hud, final Point2D source, final Point2D target) {
		this.hud = hud;
		// Coin count grows as amount^0.66, clamped to 1..50. For example, 100 gives 20 coins and
		// 1000 gives 95, clamped to 50; 0 still gives 1.
		final int numCoins = Math.min(50, Math.max(1, (int) Math.pow(amount, 0.66f)));
		
		for (int i = 0; i < numCoins; i++) {
			// Each coin carries the integer share amount / numCoins; for example, 57 over 14 coins
			// gives 4 each.
			spawnCoin(source, target, amount / numCoins);
		}
		// An extra coin carries the remainder so the shares add up to amount (57 gives a remainder
		// of 1); spawnCoin skips a zero share.
		spawnCoin(source, target, amount % numCoins); 

		countLabel = TextLabel.create("+" + amount, UIResources.TextSize.XL);
		addObject(countLabel);
		countLabel.zOrderOverride = 1201;
		final VectorTween countTween = VectorTween.init().setTarget(countLabel);
		countTween.setVectors(source, target);
		countTween.setDuration(launchDuration);
		countLabel.addObject(countTween);
		remaining = numCoins;
		
		SoundManager.playSound(SoundManager.gotCoinsSoundId);
	}

	private void spawnCoin(final Point2D source, final Point2D target, final int amount) {
		if (amount != 0) {
			final CoinParticle coin = new CoinParticle(amount);
			coin.position.set(source);

			// The landing point is target moved by up to 75 units in any direction, expressed
			// relative to the coin's start position.
			final float distance = XorShiftRandom.INSTANCE.nextFloat() * 75;
			final float angle = XorShiftRandom.INSTANCE.nextFloat() * 360;

			final Point2D offset = new Point2D(target);
			final Point2D rand = new Point2D();
			rand.setPolar(angle, distance);
			offset.add(rand);
			offset.subtract(coin.position);

			// Decelerating tween from ORIGIN to offset over flightDuration; when it finishes,
			// CoinLaunchTask decides when the coin moves on.
			final PointTween launchTween = TweenFactory.createPointTween(flightDuration, Engine.timeSystem);
			launchTween.setPoints(Point2D.ORIGIN, offset);
			coin.addObject(launchTween);
			launchTween.interpolator = new DecelerateInterpolator();
			launchTween.onFinish = new CoinLaunchTask(this, coin);

			final SpriteEffect spawnAlert = new SpriteEffect();
			spawnAlert.texture = ScaledBitmapDefinitions.createTexture(Drawable.coin);
			spawnAlert.centered = false;

			spawnAlert.layer = 1200;
			coin.addObject(spawnAlert);
			spawnAlert.clipped = false;

			addObject(coin);
		}
	}
	
	void arriveCoin(final CoinParticle coin) {
		// Vector from the coin to the counter's coin icon; the arrival tween starts from the
		// coin's current drawOffset.
		final Point2D destination = new Point2D(hud.coinIcon.position);
		destination.subtract(coin.position);
		
		final PointTween arrivalTween = TweenFactory.createPointTween(arrivalDuration, Engine.timeSystem);
		arrivalTween.setPoints(coin.drawOffset, destination);
		coin.addObject(arrivalTween);
		arrivalTween.interpolator = new AccelerateInterpolator();
		arrivalTween.onFinish = new CoinCollectTask(this, coin);
		// The coin particle is removed when its arrival tween ends.
		arrivalTween.removeOwnerOnFinish = true;
		remaining--;
		// The "+amount" label goes once the count of coins sent on reaches zero.
		if (remaining == 0) {
			countLabel.removeSelf();
		}
	}
	
}
