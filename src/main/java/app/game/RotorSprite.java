/*
 * Pooled sprite attached to a Ball that draws a rotor texture at the ball's position on each
 * update. onAttached takes the aircraft scale and builds the texture from the aircraft type's
 * rotor drawable, or from null when the type has none. reset drops the texture so the pooled
 * object can be reused.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;

public class RotorSprite extends TransformedObject {

	/**
	 * Rotation per unit of delta, 350 / 1000 = 0.35, before time-scale damping.
	 */
	private static float rotorSpeed = 350F / 1000F;
	private Texture rotorTexture;
	float angle;
	private float scale;

	public static RotorSprite init() {
		return Engine.objectPools.obtain(RotorSprite.class);
	}

	@Override
	public final void onAttached(GameObject manager) {
		final Ball ball = (Ball) manager;
		this.scale = ball.airCraftDef.metaData.aircraftScale;

		final AirCraftTypeDef type = ball.airCraftDef.type;
		this.rotorTexture = ScaledBitmapDefinitions
				.createTexture(type.rotor != null ? AirCraftTypeDef.scaleDrawable(1f, type.rotor) : null);
	}

	@Override
	public final void update(final float delta) {
		super.update(delta);
		final Ball ball = (Ball) this.manager;

		Camera camera = Engine.camera;
		Texture tex = this.rotorTexture;
		float x = ball.position.x;
		float y = ball.position.y;
		final int layer = 21;

		final DrawableBitmap renderItem = Engine.drawableFactory.bitmapPool.obtain();
		renderItem.setTexture(tex);
		camera.addSprite(renderItem, x, y, layer, false);

		// Rotation speed is damped by the game time scale.
		this.angle += rotorSpeed * delta / ((1 + (GameContext2.gameTime.timeScale - 1) / 2)) % 360;

		// The angle grows by 0.35 × delta divided by 1 + (timeScale − 1) / 2. For example,
		// timeScale 3 gives a divisor of 2 and half the rotor speed, while timeScale 1 leaves it
		// unchanged.
		renderItem.rotation = this.angle;
		// When a game screen exists, the size also follows PlaneLayer's per-ball scale for that
		// screen's spawn radius.
		if (GameContext2.gameScreen != null) {
			renderItem.setScale(this.scale * PlaneLayer.computeScale(ball, GameContext2.gameScreen.spawnRadius));
		} else {
			renderItem.setScale(this.scale);
		}
		renderItem.setCentered(true);
	}

	@Override
	public final void reset() {
		super.reset();
		this.rotorTexture = null;
	}
}
