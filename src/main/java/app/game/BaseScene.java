/*
 * Base for game scenes. onTouch, given the screen size, installs a fresh alert tracker, lays out
 * the map objects, and builds a new BallWorld and an empty RenderQueue for subclasses to fill.
 * handleBack returns false on key-down and true on key-up. The renderer and controller are no-op
 * singletons, getClock returns null, and onGameEvent always returns true. onResume clears the
 * world, so it needs onTouch to have run first; before that, world is null and the call throws
 * NullPointerException.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener;
import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;

public abstract class BaseScene implements GameContext, GameViewHost {

	public BaseScene(AchievementFlags gameSetup) {
		this.flags = gameSetup;
		this.resources = gameSetup.info;
	}

	/*
	 * fields
	 */

	protected final ObjectPoolRegistry objectPool = new ObjectPoolRegistry();
	public BallWorld world;

	protected RenderQueue renderQueue;

	private final AchievementFlags flags;
	protected final MapLevel resources;

	/*
	 * methods
	 */

	@Override
	public void onTouch(float screenWidth, float screenHeight) {
		GameContext2.alertTracker = new AlertTracker(resources);

		resources.layoutObjects(screenWidth, screenHeight);

		world = new BallWorld(this, objectPool, screenWidth, screenHeight, resources);

		renderQueue = new RenderQueue();
	}

	@Override
	public final boolean handleBack(final boolean down) {
		return !down;
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onResume() {
		world.removeAll();
	}

	@Override
	public final void onDestroy() {
	}

	/*
	 * GameContext implementation
	 */

	@Override
	public final BallWorld getWorld() {
		return world;
	}

	@Override
	public final HandleList getClock() {
		return null;
	}

	/*
	 * GameViewHost implementation
	 */

	@Override
	public final TouchListener getRenderer() {
		return NoOpTouchListener.INSTANCE;
	}

	@Override
	public final CollisionHandler getController() {
		return NoOpCollisionHandler.INSTANCE;
	}

	@Override
	public final boolean onGameEvent(GameEvent e) {
		return true;
	}

	@Override
	public final void addListener(EventListener listener) {
	}
}
