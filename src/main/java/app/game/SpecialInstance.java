/*
 * Pairs a special type with an optional aircraft definition. The two-argument form marks the
 * definition destroyed and tags it with the type, and createBall spawns it through the wave
 * spawner into the given world.
 */
package app.game;

import dk.lantevik.aircontrol.specials.SpecialType;

public final class SpecialInstance {
    public final SpecialType type;
    public final AirCraftDefinition ball;

    public SpecialInstance(SpecialType type, AirCraftDefinition ball) {
        this.type = type;
        this.ball = ball;
        this.ball.destroyed = true;
        ball.special = type;
    }

    public SpecialInstance(SpecialType type) {
        this.type = type;
        this.ball = null;
    }

    public final Ball createBall(BallWorld world) {
        return GameContext2.gameScreen.waveSpawner.spawnBall(world, ball);
    }
}
