/*
 * Base cloud that is drawn on every update and moves through a chain of tweens. placeCloud picks a
 * free random spot and starts a float tween over spawnDelayMs. At its end ShowStormAction sets
 * active and waits lifetimeMs. ShowWarningAction then runs a tween over warningDelayMs, whose
 * finish calls onFinished through CloudFinishAction. While active, aircraft inside the inner
 * radius go to onHitAircraft, and those in a narrow band just outside are marked collided.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.util.XorShiftRandom;

/**
 * Cloud that is placed at a random free spot, fades in, stays active for a
 * while and then blinks out. Subclasses decide what happens to aircraft
 * inside it.
 */
public class StormCloud extends TransformedObject
{
    private final Texture image;

    public StormCloud()
    {
        image = ScaledBitmapDefinitions.createTexture(Drawable.STORM);
    }

    public static void init()
    {
        ScaledBitmapDefinitions.createTexture(Drawable.STORM);
    }

    /**
     * Read by ShowStormAction when the fade-in ends. DeathCloud overwrites it after taking an
     * instance from the pool.
     */
    protected int lifetimeMs = 45 * 1000;
    /**
     * Length of the fade-out that ShowWarningAction starts.
     */
    int warningDelayMs = 2000;

    /**
     * Length of the show tween in placeCloud. Subclasses change it in their constructors.
     */
    int spawnDelayMs = 3000;

    private final int unusedFlag = -1;
    private final float unusedScale = 2;
    private final float unusedLimit = 1f;
    private final float unusedFriction = 0.875f;
    /**
     * Used as the sprite's opacity.
     */
    float scale = 1;
    float speed = 0.1f;
    /**
     * Set only by ShowStormAction and cleared by reset. Collision checks run only while it is
     * true.
     */
    boolean active;
    int colorIndex = -1;

    @Override
    public void update(float delta)
    {
        super.update(delta);

        // The sprite's rotation is recomputed from this frame's scaled delta, not added up over
        // frames.
        float offset = 0.02f * GameContext2.gameTime.scaledDelta;

        DrawableBitmap sprite = Engine.drawableFactory.bitmapPool.obtain();
        sprite.setTexture(image);
        // The drawn width equals diameter().
        sprite.setScale(diameter() / image.width);
        sprite.setCentered(true);
        sprite.rotation = offset;
        sprite.setOpacity(scale);
        sprite.color = colorIndex;
        Engine.camera.addSprite(sprite, position.x, position.y, 30);
        if (active)
        {
            // collision check
            Ball[] balls = GameContext2.gameScreen.world.balls.items;
            int max = GameContext2.gameScreen.world.ballCount;
            for (int i = 0; i < max; i++)
            {
                Ball ball = balls[i];
                // Paused or inactive balls are skipped. With scaleY 1 and a ball radius of 10, a
                // hit needs a distance under 55, and the collided flag needs a distance under 70.
                if (ball.active && !ball.paused && isInRange(ball))
                {
                    onHitAircraft(ball);
                }
                else if (ball.active && !ball.paused && (position.distance(ball.position) < innerRadius() + 15 + ball.radius))
                {
                    ball.collided = true;
                }
            }
        }
    }

    public final boolean isInRange(Ball ball)
    {
        // Touches count against the inner radius, not the drawn edge.
        return (position.distance(ball.position) < innerRadius() + ball.radius);
    }

    private float innerRadius()
    {
        // 5 units inside the drawn radius; e.g. a diameter of 100 gives 45.
        return diameter() / 2f - 5f;
    }

    /**
     * Picks a random position that keeps clear of pegs, barriers and other
     * clouds, then starts fading the cloud in.
     */
    final void placeCloud()
    {
        // Clearance for pegs and barriers, added to the cloud's radius.
        float placedRadius = 30;
        // Keeps the whole cloud at least 90 units from the screen edges; e.g. a diameter of 100
        // and a width of 800 allow x from 140 to 660.
        float margin = 90 + diameter() / 2f;
        float minDistance = (diameter() / 2f + placedRadius);
        // Squared because it is compared with segmentDistanceSquared and distanceSquared.
        minDistance *= minDistance;
        boolean noOverlap = false;
        int failsafe = 0;

        float minDistanceToOtherCloud = 200f;

        while (!noOverlap)
        {
            // Throws after 1001 rejected tries.
            if (failsafe++ > 1000)
            {
                throw new RuntimeException("couldn't fit in cloud...");
            }

            float posX = margin + XorShiftRandom.INSTANCE.nextFloat() * (Engine.screenConfig.scaleX - margin * 2);
            float posY = margin + XorShiftRandom.INSTANCE.nextFloat() * (Engine.screenConfig.scaleY - margin * 2);
            noOverlap = true;

            position.set(posX, posY);

            PolylinePath[] pegs = GameContext2.gameScreen.world.pegs;
            PointPath[] barriers = GameContext2.gameScreen.world.barriers;

            for (int i = 0; i < pegs.length; i++)
            {
                PolylinePath peg = pegs[i];
                // Distance from the candidate point to the segment from the peg's startPoint to
                // ctrl1Point.
                if (GeometryUtil.segmentDistanceSquared(peg.startPoint, peg.ctrl1Point, position) < minDistance)
                {
                    noOverlap = false;
                }
            }
            for (int i = 0; i < barriers.length; i++)
            {
                PointPath barrier = barriers[i];
                if (position.distanceSquared(barrier.position) < minDistance)
                {
                    noOverlap = false;
                }
            }
            // Clouds added in the same frame (a wormhole pair) are still pending, so those are
            // checked too.
            for (int i = 0; i < GameContext2.stageHud.size(); i++)
            {
                GameObject obj = GameContext2.stageHud.getObjectAt(i);
                if (obj instanceof StormCloud && obj != this)
                {
                    StormCloud cloud = (StormCloud) obj;
                    float distance = position.distance(cloud.position);
                    float ownRadius = diameter() / 2f;
                    // Requires at least a 200-unit gap between the edges of the two clouds.
                    if (distance < cloud.diameter() / 2f + ownRadius + minDistanceToOtherCloud)
                    {
                        noOverlap = false;
                    }
                }
            }
        }
        // The first link of the show, stay, fade and finish chain.
        FloatTween showTween = TweenFactory.createFloatTween(spawnDelayMs, GameContext2.gameTime);
        showTween.setRange(0.01f, 1f);
        showTween.onFinish = new ShowStormAction(this);
        addObject(showTween);
    }

    /**
     * Called by CloudFinishAction when the fade-out tween ends.
     */
    void onFinished()
    {
        // hook for subclasses, called once the cloud has blinked out
    }

    public void onHitAircraft(Ball ball)
    {
        // to be overridden
    }

    @Override
    public void reset()
    {
        super.reset();
        // A pooled cloud stays inactive until its next fade-in ends.
        active = false;
    }

    public float diameter()
    {
        // 100 units scaled by scaleY.
        return 100 * scaleY;
    }
}
