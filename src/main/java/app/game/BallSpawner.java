/*
 * Picks a border position for a new ball and prepares a pooled Ball to fly in from there toward
 * the world centre. spawn first calls pickSpawnPoint, which lays ten candidates around the screen
 * edge, steers them away from the last two chosen spots, scores each by its clearance from every
 * ball's forward-projected position, and picks randomly among the best. spawn then resets the
 * ball's fields from the aircraft definition and sends a spawn event. The spawnPoints and
 * bestPoints arrays are static, so every BallSpawner shares them, and each constructor replaces
 * all ten SpawnPoint objects.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;

public final class BallSpawner
{
    /**
     * Every instance writes into these same ten candidates, and pickSpawnPoint overwrites their
     * positions and scores on each call.
     */
    public static final SpawnPoint[] spawnPoints;
    public static final SpawnPoint[] bestPoints;
    /**
     * Border indices of the previous and latest chosen points, both in the unrolled-border units
     * used by pickSpawnPoint.
     */
    private int prevSpawnIndex;
    private int spawnIndex;

    public BallSpawner()
    {
        super();
        for (int i = 0; i < spawnPoints.length; i++) {
            spawnPoints[i] = new SpawnPoint(this);
        }
    }

    public final Ball spawn(AirCraftDefinition ac, BallWorld bw, float margin,
                            float separation)
    {
        SpawnPoint sp = this.pickSpawnPoint(bw, margin, separation);
        // The pool grows only when every slot up to its size is in use; otherwise the ball at
        // ballCount is reused, and ballCount then advances past it.
        if (bw.ballCount == bw.balls.size) {
            bw.balls.add(Ball.find());
        }
        Ball ball = bw.balls.get(bw.ballCount++);
        GameContext g = bw.game;
        if (g == null) {
            throw new IllegalArgumentException("g was null");
        }
        if (ac == null) {
            throw new IllegalArgumentException("ac was null");
        }

        ball.path = g;
        ball.world = g.getWorld();
        if (ball.behaviour != null) {
            throw new RuntimeException("Hej nora uni111");
        }

        ball.sprite.duration = Integer.MIN_VALUE;
        ball.turnRate = ac.turnSpeed;
        ball.maxSpeed = 0.015f;
        ball.behaviour = BallPathController.obtain(ball.world.model, ball);
        ball.paused = false;
        ball.active = false;
        ball.checkingBounds = true;
        ball.expireTime = -1.0;
        ball.timer = -1.0;
        ball.controllable = true;
        ball.hidden = true;
        ball.canLand = true;
        ball.fixed = false;
        ball.toBeRemoved = false;
        ball.color = ac.state;
        ball.airCraftDef = ac;
        ball.radius = ac.boundingRadius;
        ball.radiusSquared = ball.radius * ball.radius;
        // A zero snapRadiusOverride falls back to the bounding radius.
        ball.snapRadius = (ac.snapRadiusOverride == 0.0f) ? ac.boundingRadius : ac.snapRadiusOverride;
        // Replaces the 0.015 set earlier with the definition's speed scaled by 0.015; an infinite
        // or NaN result aborts the spawn.
        ball.maxSpeed = ac.maxSpeed * 0.015f;
        if (Float.isInfinite(ball.maxSpeed) || Float.isNaN(ball.maxSpeed)) {
            throw new IllegalStateException(ball.maxSpeed + ", " + ac.maxSpeed);
        }
        ball.position.zero();
        ball.setVelocity(1.0f, 0.0f);
        // 57.29578 converts radians to degrees, so the heading matches the initial (1, 0)
        // velocity.
        ball.setDegrees(ball.velocity.angle() * 57.29578f);
        ball.pendingRemoval = false;
        ball.collided = false;
        ball.collidedLastStep = false;
        float x = sp.posX;
        float y = sp.posY;
        try {
            // Aim at the world centre and start far back along that direction
            ball.setVelocity(ball.world.width / 2.0f - x, ball.world.height / 2.0f - y);
            // startDist works out to radius*maxSpeed/speed² plus 5000, and the ball is moved back
            // from the spawn point by startDist times the velocity, so it starts well off screen
            // on the line toward the centre.
            float speed = Math.max(Math.abs(ball.velocity.x), Math.abs(ball.velocity.y));
            float factor = speed / ball.maxSpeed;
            float startDist = ball.radius / factor / speed + 5000.0f;
            ball.position.set(x, y).addScaled(-startDist, ball.velocity);
            // Fills the trail with the start position and zeroes its count, so nothing from the
            // ball's earlier use carries over.
            ball.trail.setAll(ball.position);
            ball.trail.count = 0;
            float ang = ball.velocity.angle();
            ball.setDegrees(ang * 57.29578f);
        } catch (Throwable t) {
            throw new RuntimeException("x=" + x + ", y=" + y + ", sx=" + ball.world.width +
                                       ", sy=" + ball.world.height, t);
        }
        // Listeners are told only after position and heading are final.
        g.onGameEvent(GameEvent.BallSpawnedEvent.setData1(ball));
        // Only aircraft whose type has a rotor get the extra rotor sprite.
        if (ac.type.rotor != null) {
            ball.addObject(RotorSprite.init());
        }
        return ball;
    }

    public final SpawnPoint pickSpawnPoint(BallWorld bw, float margin, float separation)
    {
        float sx = Engine.screenConfig.viewWidth;
        float sy = Engine.screenConfig.viewHeight;

        // The border is unrolled into a line of total units: the top edge, then the right, bottom
        // and left edges, each shortened by margin at both ends. Example: an 800x480 view with
        // margin 20 gives horizontalDim 760, verticalDim 440 and total 2400; separation
        // 0.083333336 gives gap 200 and baseStride (2400-800)/10 = 160.
        int verticalDim = (int)(sy - 2.0f * margin);
        int horizontalDim = (int)(sx - 2.0f * margin);
        int total = 2 * horizontalDim + 2 * verticalDim;
        int gap = (int)(total * separation);
        int baseStride = (total - 4 * gap) / 10;
        // A random start in [0, baseStride) varies the candidate layout between calls; the start
        // is 0 when the stride is not positive.
        int currentIndex = (baseStride > 0) ? DeviceUtil.legacyRandom.nextInt(baseStride) : 0;

        // Project every ball forward along its velocity
        Ball[] allBalls = bw.balls.items;
        for (int i = 0; i < bw.ballCount; ++i) {
            Ball b = allBalls[i];
            b.scratch.set(b.position).addScaled(5000.0f, b.velocity);
        }

        // Lay out candidates around the screen border, avoiding the last two spawn spots
        for (SpawnPoint sp : spawnPoints) {
            // A candidate within gap of either of the last two chosen indices jumps 2*gap forward,
            // wrapping past total; each candidate gets at most one jump.
            if (gap > 0 &&
                (GeometryUtil.isAngleInArc(currentIndex - gap, spawnIndex, currentIndex + gap, total) ||
                 GeometryUtil.isAngleInArc(currentIndex - gap, prevSpawnIndex, currentIndex + gap, total))) {
                currentIndex += 2 * gap;
                if (currentIndex >= total) {
                    currentIndex -= total;
                }
            }

            // Maps the index to a border pixel: the top row left to right, the right column (x =
            // sx-1) top to bottom, the bottom row right to left, and the left column bottom to
            // top. Example: index 900 with the sizes above lands on the right edge at y =
            // 900+20-760 = 160.
            if (currentIndex < horizontalDim) {
                sp.posX = currentIndex + margin;
                sp.posY = 0.0f;
            } else if (currentIndex < horizontalDim + verticalDim) {
                sp.posX = sx - 1.0f;
                sp.posY = currentIndex + margin - horizontalDim;
            } else if (currentIndex < horizontalDim + verticalDim + horizontalDim) {
                sp.posX = sx - margin - (currentIndex - horizontalDim - verticalDim);
                sp.posY = sy - 1.0f;
            } else {
                sp.posX = 0.0f;
                sp.posY = sy - margin - (currentIndex - horizontalDim - verticalDim - horizontalDim);
            }

            sp.index = currentIndex;
            sp.minDistance = Float.MAX_VALUE;
            currentIndex += baseStride;
        }

        // Keeps each candidate's smallest clearance over all balls. For balls with radius over 31
        // the clearance is (distance − radius) squared, clamped at 0; for smaller ones it is
        // squared distance minus squared radius, which can go negative.
        for (SpawnPoint sp : spawnPoints) {
            for (int i = 0; i < bw.ballCount; ++i) {
                Ball b = allBalls[i];
                float radius = b.radius;
                float dist = b.scratch.distanceSquaredTo(sp.posX, sp.posY);

                float gapSize;
                if (radius > 31.0f) {
                    dist = (float)Math.sqrt(dist);
                    dist -= radius;
                    gapSize = (dist < 0.0f) ? 0.0f : dist * dist;
                } else {
                    gapSize = dist - b.radiusSquared;
                }

                if (gapSize < sp.minDistance) {
                    sp.minDistance = gapSize;
                }
            }
        }

        // Keep the candidates farthest from any ball and pick one at random
        int bestCount = 0;
        // Collects every candidate tied for the largest clearance. With no balls, all ten keep
        // Float.MAX_VALUE and tie, so the pick is uniform among them.
        bestPoints[bestCount++] = spawnPoints[0];
        for (int i = 1; i < spawnPoints.length; ++i) {
            SpawnPoint sp = spawnPoints[i];
            if (bestPoints[0].minDistance < sp.minDistance) {
                bestCount = 1;
                bestPoints[0] = sp;
            } else if (bestPoints[0].minDistance == sp.minDistance) {
                bestPoints[bestCount++] = sp;
            }
        }

        // Shifts the history so the next call avoids both this pick and the one before it.
        prevSpawnIndex = spawnIndex;
        SpawnPoint result = bestPoints[DeviceUtil.legacyRandom.nextInt(bestCount)];
        this.spawnIndex = result.index;
        return result;
    }

    /**
     * Only the arrays are created here; the SpawnPoint objects come from the constructor, so a
     * BallSpawner must be built before pickSpawnPoint runs.
     */
    static
    {
        spawnPoints = new SpawnPoint[10];
        bestPoints = new SpawnPoint[10];
    }
}
