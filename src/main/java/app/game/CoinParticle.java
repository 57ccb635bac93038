/*
 * A moving coin that holds the reward share it adds on arrival.
 */
package app.game;

public final class CoinParticle extends TransformedObject {
	public final int amount;
	
	public CoinParticle(final int amount) {
		this.amount = amount;
	}
}
