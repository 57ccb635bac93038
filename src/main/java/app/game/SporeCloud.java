package app.game;

import dk.lantevik.util.XorShiftRandom;

import java.util.ArrayList;

/**
 * Storm cloud that attaches a spore to each controllable aircraft it catches and
 * knocks the aircraft off its path.
 */
public class SporeCloud extends StormCloud
{
    public SporeCloud()
    {
        spawnDelayMs = 2000;
        colorIndex = 0xFFFFD801;
    }

    @Override
    public final void onHitAircraft(Ball ball)
    {
        // Only controllable aircraft get a spore; each one loses control here, so a later hit from
        // this cloud does nothing to it.
        if (ball.controllable)
        {
            // spawn a spore and attach it to the plane
            BallAttachGuard spore = Engine.objectPools.obtain(BallAttachGuard.class);
            spore.rule = this;
            ball.behaviour.restart();
            ball.controllable = false;
            ball.velocity.setPolar((float) (XorShiftRandom.INSTANCE.nextFloat() * Math.PI * 2), 1);
            spores.add(spore);
            ball.addObject(spore);
        }
    }

    ArrayList<BallAttachGuard> spores = new ArrayList<BallAttachGuard>(10);

    @Override
    public final void reset()
    {
        // Spores are reset and forgotten, but this override never calls super.reset, so the base
        // reset and the active flag are skipped.
        for (int i = 0; i < spores.size(); i++)
        {
            this.spores.get(i).reset();
        }
        this.spores.clear();
    }

    public static void spawnSporeCloud()
    {
        SporeCloud cloud = Engine.objectPools.obtain(SporeCloud.class);
        GameContext2.stageHud.addObject(cloud);

        cloud.placeCloud();
    }
}
