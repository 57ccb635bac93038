/*
 * Spawns one ball through the wave spawner and makes it non-controllable. It then queues three
 * waypoints on the ball's path, worked out from the first building of the level and the world
 * size.
 */
package app.game;

import android.annotation.SuppressLint;

/**
 * Spawns an aircraft at the level's first building and gives it a fixed path.
 */
@SuppressLint("NewApi")
public final class DebrisSpawner extends ObjectManager
{

    public static void spawnDebris(SpecialInstance spawnInstance)
    {
        BallWorld world = GameContext2.gameScreen.world;
        Ball ball = GameContext2.gameScreen.waveSpawner.spawnBall(world,
                spawnInstance.ball);

        MapLevel level = GameContext2.gameScreen.waveSpawner.level;

        ball.controllable = false;

        // Needs at least one building in the level.
        PolylinePath rect = level.buildings[0];
        float w = rect.endX - rect.startX;
        float h = rect.endY - rect.startY;
        // A box centred on the building's start point with the segment's width and height; e.g.
        // startX 100 and endX 140 give w 40, x1 80, x2 120.
        float x1 = rect.startX - w / 2f;
        float y1 = rect.startY - h / 2f;
        float x2 = rect.startX + w / 2f;
        float y2 = rect.startY + h / 2f;

        // w and h are reused as a fifth of the distance from the start point to the far world
        // edge.
        w = world.width - rect.startX;
        h = world.height - rect.startY;
        w /= 5f;
        h /= 5f;

        float[] posXs = new float[] { x1 + w * 1, x1, x1, x2 };
        float[] posYs = new float[] { y1 + h * 1, y1 + h * 1, y1, y2 };

        // The cast needs the spawned ball's behaviour to be a BallPathController.
        BallPathController path = (BallPathController) ball.behaviour;
        // Only indices 1 to 3 are attached, in this order: (x1, y1+h), (x1, y1), (x2, y2).
        for (int i = 1; i < 1 + 3; i++)
        {
            path.attach(world, posXs[i], posYs[i], false);
        }
    }
}
