/*
 * Builds a playfield. onTouch resets both stages, runs the base setup, adds game-time and
 * real-time clocks to the main stage, queues the background and plane layers, spawns one ball per
 * aircraft definition of the map, then advances the world by 7500 in a single step. setFlag
 * advances the world and the main stage by delta, or by zero when paused so the frame still
 * renders, and then draws the render queue.
 */
package app.game;

import dk.lantevik.gameplatform.systems.TimeSystem;
import dk.lantevik.gameplatform.systems.TimeSystem.TimeType;

public final class GameScene extends BaseScene {

	private final BallSpawner spawner = new BallSpawner();

	public GameScene(AchievementFlags gameSetup) {
		super(gameSetup);
	}

	@Override
	public final void onTouch(float screenWidth, float screenHeight) {
		GameContext2.stageMain.reset();
		GameContext2.stageHud.reset();
		super.onTouch(screenWidth, screenHeight);

		GameContext2.stageMain.addObject(
				GameContext2.gameTime = TimeSystem.getInstance().setTimeType(TimeType.GAME_TIME));
		GameContext2.stageMain.addObject(
				GameContext2.uiTime = TimeSystem.getInstance().setTimeType(TimeType.REAL_TIME));

		final MapLevel map = resources;
		final RenderQueue cmds = renderQueue;

		SceneLayer bg = EntityFactory.create(map, this);
		cmds.add(bg);

		PlaneLayer planeLayer = new PlaneLayer(this, resources.aircrafts, map, 4000);
		cmds.add(planeLayer);

		AirCraftDefinition[] typeDefs = map.aircrafts;
		for (int i = 0; i < typeDefs.length; i++) {
			AirCraftDefinition cfg = typeDefs[i % typeDefs.length];
			spawner.spawn(cfg, world, 0f, 0f).color = 0;
		}

		world.update(7500.0F);
	}

	@Override
	public final void setFlag(float delta, boolean paused) {
		if (paused) {
			delta = 0f;
		}

		world.update(delta);
		GameContext2.stageMain.update(delta);

		renderQueue.render();
	}
}
