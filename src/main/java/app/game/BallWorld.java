/*
 * Keeps the balls of one level in a pooled array whose first ballCount entries are live, along
 * with the map's pegs and barriers. Each update advances elapsed, steps every live ball, and then
 * compacts balls flagged toBeRemoved past ballCount. While the alert setting is on, it then checks
 * every pair of live balls twice. A wide ring (radii plus BALL_SIZE times game speed) starts a
 * look-ahead over both behaviours' track points that can raise an alert, and a tight shape test
 * reports real contact to the path's CollisionHandler. The static Throttle.lastCheckTime, shared
 * by all worlds, limits how often alerts repeat.
 */
package app.game;

public final class BallWorld extends GameObject {
    public final ObjectPoolRegistry model;
    public final float width;
    public final float height;
    public final TouchProcessorPool renderer;
    /**
     * Only indices below ballCount are live; slots from ballCount to balls.size - 1 hold balls
     * already reset after removal, which stay there until reset releases them to the pools.
     */
    public final ObjectArray<Ball> balls = new ObjectArray<Ball>(30, false, Ball.class);
    public float cursorX;
    public float cursorY;
    public final GameContext game;
    public PointPath[] barriers = new PointPath[0];
    public PolylinePath[] pegs = new PolylinePath[0];
    public int barrierCount = 0;
    public int pegCount = 0;
    /**
     * Sum of all time steps passed to update; Ball compares expireTime against it.
     */
    public double elapsed = 0.0D;
    public int ballCount = 0;

    /**
     * gameContext and objectModel are checked for null; map is used directly, and its building and
     * obstacle arrays are stored without copying, so their lengths fix pegCount and barrierCount.
     */
    public BallWorld(final GameContext gameContext, final ObjectPoolRegistry objectModel, final float width, final float height, MapLevel map) {
        if(gameContext == null) {
            throw new IllegalArgumentException("g was null");
        }
        if(objectModel == null) {
            throw new IllegalArgumentException("om was null");
        }
        model = objectModel;
        this.width = width;
        this.height = height;

        renderer = new TouchProcessorPool(gameContext, objectModel);
        game = gameContext;

        pegs = map.buildings;
        pegCount = pegs.length;

        barriers = map.obstacles;
        barrierCount = barriers.length;

    }

    @Override
    public final void reset() {
        // Balls are reset first, then every pooled instance is returned to Engine.objectPools.
        removeAll();
        // Pops every stored ball, live or already removed, so balls.size ends at 0 and each
        // instance goes back to Engine.objectPools.
        for(;;) {
            if(balls.size == 0) {
                break;
            }
            Engine.objectPools.release(balls.pop());
        }
    }

    @Override
    public final void update(float timeStep) {
        elapsed += timeStep;
        if(DebugLog.enabled) {
            int marker = IdRegistry.beforeUpdate;
        }
        Ball[] bs = balls.items;
        // Only live balls are stepped; a ball that expires in its update is compacted below in
        // this same call, so it is never stepped with toBeRemoved set.
        for(int i = 0; i < ballCount; i++) {
            bs[i].update(timeStep);
        }
        if(DebugLog.enabled) {
            int marker = IdRegistry.afterUpdate;
        }
        if(timeStep > 0) {
            // Walking down from the end keeps compaction correct: the ball swapped into slot i
            // comes from index last, which was already visited. Example with ballCount 4: if index
            // 1 is flagged, the ball at 3 moves to 1, the removed one sits at 3, and ballCount
            // becomes 3.
            for(int i = ballCount - 1; i >= 0; i--) {
                if(bs[i].toBeRemoved) {
                    bs[i].reset();
                    // swap the removed ball behind the active ones
                    ObjectArray<Ball> list = balls;
                    int last = ballCount - 1;
                    ballCount = last;
                    if(i != last) {
                        Ball swapped = list.items[last];
                        list.items[last] = list.items[i];
                        list.items[i] = swapped;
                        list.unsorted = true;
                    }
                }
            }
            // Each flagged ball has its flag cleared and is passed to MemoryUtil.swapToTop with
            // the last live index; ballCount is unchanged, so the ball stays live.
            for(int i = ballCount - 1; i >= 0; i--) {
                if(bs[i].pendingRemoval) {
                    bs[i].pendingRemoval = false;
                    MemoryUtil.swapToTop(balls.items, balls.items[i], ballCount - 1);
                }
            }

            // Collision and alert checks run only while the alert setting is on; with it off,
            // balls keep the collided flags from the last pass that ran.
            if(GameContext2.alertTracker.alertSetting.getValue()) {
                bs = balls.items;
                boolean allowCollisionCheck = false;
                // The throttle opens once more than 1000 units of game time have passed since
                // lastCheckTime; for example, elapsed 2500 and lastCheckTime 1200 give 2500 >
                // 2200. Setting lastCheckTime to 0 keeps it open on later steps until a change in
                // collidedLastStep stamps a new time below.
                if(GameContext2.gameTime.elapsed > Throttle.lastCheckTime + 1000) {
                    Throttle.lastCheckTime = 0;
                    allowCollisionCheck = true;
                }

                // collided is recomputed on every pass, while collidedLastStep is cleared only
                // when the throttle is open, so a ball that already alerted does not alert again
                // until the window passes.
                for(int i = 0, len = ballCount; i < len; i++) {
                    bs[i].collided = false;
                    if(allowCollisionCheck) {
                        bs[i].collidedLastStep = false;
                    }
                }
                for(int i = 0, len = ballCount; i < len; i++) {
                    boolean collidedLastStep = bs[i].collidedLastStep;
                    Ball b1 = bs[i];
                    // Ball i may raise an alert when the throttle is open or when it had not
                    // alerted before this pass; the flag is read before its pairs are checked.
                    boolean playSound = allowCollisionCheck || !collidedLastStep;
                    if(b1.active) {
                        BallWorld bw = b1.world;
                        float gameSpeed = GameContext2.gameTime.timeScale;
                        Ball[] balls = bw.balls.items;
                        final CollisionHandler controller = b1.path.getController();
                        // Starting at i + 1 visits each unordered pair once.
                        for(int j = i + 1, cnt = b1.world.ballCount; j < cnt; j++) {
                            Ball b2 = balls[j];
                            if(b2 != b1 && b2.active) {
                                float distance = b1.position.distanceSquared(b2.position);
                                float radCombined = b1.radius + b2.radius;
                                float radSqCombined = radCombined * radCombined;

                                float ballSize = Ball.BALL_SIZE;
                                // The alert ring widens the contact distance by BALL_SIZE scaled
                                // with game speed; radii 10 and 10, BALL_SIZE 25 and timeScale 2
                                // give 20 + 50 = 70, so centres closer than 70 mark both balls
                                // collided.
                                float distIncPlaySize = radCombined + ballSize * gameSpeed;
                                if(distance < distIncPlaySize * distIncPlaySize) {
                                    b1.collided = true;
                                    b2.collided = true;
                                    final AlertTracker tracker = GameContext2.alertTracker;
                                    // No look-ahead runs once the current alert type has no
                                    // remaining count.
                                    boolean hadLivesRemaining = (tracker.getRemaining(tracker.currentType()) > 0);
                                    if(hadLivesRemaining) {
                                        if(playSound) {
                                            // For paths that are not a GameScene, both behaviours
                                            // are reset and their track points are compared index
                                            // by index up to the shorter count; the path must then
                                            // be a GameScreen for the cast when an alert fires.
                                            if(!(b1.path instanceof GameScene)) {
                                                b1.resetBehaviour();
                                                b2.resetBehaviour();
                                                boolean collision = false;
                                                int checkCount = Math.min(b1.behaviour.pointCount(), b2.behaviour.pointCount());
                                                for(int k = 0; k < checkCount && !collision; k++) {
                                                    final TrackPoint tp1 = b1.behaviour.getPoint(k);
                                                    final TrackPoint tp2 = b2.behaviour.getPoint(k);
                                                    // Points are paired by index, so both behaviours
                                                    // must sample their points at identical times.
                                                    if(tp1.time != tp2.time) {
                                                        throw new IllegalStateException(tp1.time + "!=" + tp2.time);
                                                    }

                                                    Point2D k1 = tp1.position;
                                                    Point2D k2 = tp2.position;

                                                    // A cheap centre-distance check against the ball
                                                    // radii runs before the full circle-group test; the
                                                    // loop stops at the first point index that collides.
                                                    if(k1.distanceSquared(k2) <= radSqCombined) {
                                                        float angle1 = tp1.angle.angle();
                                                        float angle2 = tp2.angle.angle();

                                                        collision = Ball.shapesCollide(k1, angle1, b1.airCraftDef.collisionCircles, k2, angle2, b2.airCraftDef.collisionCircles);
                                                    }
                                                }

                                                // An alert sets collidedLastStep on both balls,
                                                // which blocks repeat alerts from them until the
                                                // throttle opens.
                                                if(collision) {
                                                    AlertHelper.triggerAlert(b1, b2, (GameScreen)b1.path);
                                                    b1.collidedLastStep = true;
                                                    b2.collidedLastStep = true;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Actual contact uses current positions: centres must be within
                                // the summed radii, then shapesCollide must agree before b1's
                                // controller is told. This runs whether or not an alert was
                                // raised.
                                if(distance > radSqCombined) {
                                    continue;
                                }
                                boolean collided3 = Ball.shapesCollide(b1.position, b1.degrees, b1.airCraftDef.collisionCircles, b2.position, b2.degrees, b2.airCraftDef.collisionCircles);
                                if(collided3) {
                                    controller.onCollide(b1, b2);
                                }
                            }
                        }
                    }
                    // A change in ball i's alert state stamps the current game time, restarting
                    // the throttle window.
                    if(bs[i].collidedLastStep != collidedLastStep) {
                        Throttle.lastCheckTime = GameContext2.gameTime.elapsed;
                    }
                }
            }
        }
        if(DebugLog.enabled) {
            int marker = IdRegistry.afterCollisions;
        }
    }

    /**
     * Resets live balls and sets ballCount to 0 but leaves them in the array, so balls.size is
     * unchanged and reset can still release them.
     */
    public final void removeAll() {
        Ball[] objects = balls.items;
        for(int i = 0; i < ballCount; i++) {
            objects[i].reset();
        }
        ballCount = 0;
    }

    public final void setCursor(final float cursorX, final float cursorY) {
        this.cursorX = cursorX;
        this.cursorY = cursorY;
    }
}
