/*
 * Pooled object that starts at a spawn point and moves in a straight line toward the screen centre
 * while it spins. Once it has been on screen, it removes itself when it leaves. Each update checks
 * every ball: orange jets within blastRadius destroy it, and other active balls within hitRadius
 * go to onAircraftHit, which subclasses override. init must run before the first update, since it
 * sets the position, the direction and the texture.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.util.XorShiftRandom;

/**
 * Flies from a spawn point towards the screen center. Knocks aircraft it hits
 * off their path and is destroyed by orange jets.
 */
public class Meteor extends TransformedObject
{
    public float speedFactor = 0.3f;
    public float hitRadius = 15;
    public float blastRadius = 50;
    Point2D path = new Point2D();
    protected Texture image;
    boolean active;

    public void init()
    {
        active = false;

        WaveRunner waveRunner = GameContext2.gameScreen.waveSpawner;
        
    	SpawnPoint spawnPoint = waveRunner.spawner.pickSpawnPoint(GameContext2.gameScreen.world, waveRunner.spacing, 10 / 120f);
        position.set(spawnPoint.posX, spawnPoint.posY);

        // The direction to the screen centre is normalised to length 1, so each update moves the
        // meteor exactly speedFactor units.
        path.set(Engine.screenConfig.scaleX / 2f - spawnPoint.posX, Engine.screenConfig.scaleY / 2f
                - spawnPoint.posY).setLength(1);

        image = ScaledBitmapDefinitions.createTexture(Drawable.METHEOR_SMALL);
    }

    @Override
    public final void update(float delta)
    {
        super.update(delta);
        rotation += 0.02f * delta;
        // Rotation scales with delta, but this step does not, so the speed is per update call.
        position.addScaled(speedFactor, path);

        // A meteor spawned off screen is kept until it first appears. It is removed only after it
        // has been active and then left the screen.
        if (!active && isOnScreen())
        {
            active = true;
        }
        else if (active && !isOnScreen())
        {
            removeSelf();
        }
        Ball[] balls = GameContext2.gameScreen.world.balls.items;
        int max = GameContext2.gameScreen.world.ballCount;
        for (int i = 0; i < max; i++)
        {
            Ball ball = balls[i];
            AirCraftDefinition def = ball.airCraftDef;

            if (def.type == AirCraftTypeDef.OrangeJetFuture
                    || def.type == AirCraftTypeDef.OrangeJetRaptor)
            {
                // Orange jets destroy it at blastRadius (50), a wider reach than the hitRadius
                // (15) that other aircraft need.
                if (ball.position.distance(position) < ball.radius + blastRadius)
                {
                    removeSelf();
                    SoundManager.playSound(SoundManager.menuOptionSoundId);
                }
            }
            else if (ball.position.distance(position) < ball.radius + hitRadius && ball.active)
            {
                // Inactive non-jet balls are ignored.
                onAircraftHit(ball);
            }
        }
        DrawableBitmap spr = Engine.drawableFactory.bitmapPool.obtain();
        spr.setTexture(image);
        // Scales the sprite so its width is twice hitRadius; e.g. hitRadius 15 and a 60-pixel
        // image give 0.5.
        spr.setScale(hitRadius * 2 / image.width);
        spr.setCentered(true);
        spr.rotation = rotation;
        Engine.camera.addSprite(spr, position.x, position.y, 20);
    }

    protected void onAircraftHit(Ball ball)
    {
        // hit plane
        removeSelf();
        // Restarts the aircraft's path, then sends it off at unit speed in a random direction.
        ball.behaviour.restart();
        ball.velocity.setPolar((float) (XorShiftRandom.INSTANCE.nextFloat() * Math.PI * 2), 1);
    }

    private boolean isOnScreen()
    {
        // The bounds are hitRadius inside the left and top edges and hitRadius beyond the right
        // and bottom edges.
        return position.x > hitRadius
                && position.y > hitRadius
                && position.x < Engine.screenConfig.scaleX + hitRadius
                && position.y < Engine.screenConfig.scaleY + hitRadius;
    }

    public static void spawnMeteor()
    {
        // A pooled instance is reused, so init resets active, the position and the direction.
        Meteor meteor = Engine.objectPools.obtain(Meteor.class);
        meteor.init();
        GameContext2.stageHud.addObject(meteor);
    }
}
