/*
 * Steers a ball along a path drawn by the player, snaps that path onto landing targets, and
 * predicts where the ball will be. attach feeds in touch points. It splits long strokes and passes
 * each piece through checkSnaps, which may replace the point with a barrier (PointPath) or a peg's
 * entry points (PolylinePath). It then goes through addPoint, which trims and smooths corners
 * before appendPoint stores it in bezierPath. Each frame, step moves the ball along bezierPath,
 * detects and reports reaching the snap target, flies the ball straight with edge bounces once the
 * path is used up, and turns its heading toward its velocity. reset fills pointBuffer with
 * predicted TrackPoints, and obtain must bind a ball and path before any of this runs.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener;
import dk.lantevik.aircontrol.specials.SpecialType;
import dk.lantevik.views.GameEventActivity;

public class BallPathController extends PoolObject implements BallBehaviour {
    private static int stepMillis = 300;
    /**
     * Scale factor used by the pixel constants below. Several thresholds multiply by it, but
     * snapRadiusPx and snapExitRadiusPx divide by it.
     */
    private final static float screenScale = DisplayMetricsManager.getDensity() * Engine.screenConfig.baseSize / Math.min(Engine.screenConfig.viewWidth, Engine.screenConfig.viewHeight);
    /**
     * With screenScale 1 this is max(10, 6) = 10; with screenScale 2 it is max(5, 6) = 6, so the
     * floor of 6 applies.
     */
    public final static int snapRadiusPx = Math.max(Math.round(10f / screenScale), 6);
    public final static int snapExitRadiusPx = Math.max(Math.round(6f / screenScale), 4);
    /**
     * Longest piece attach feeds in one go. With screenScale 1 it is min(90, 10 * 12) = 90; with
     * screenScale 2 it is min(180, 6 * 12) = 72.
     */
    private final static int maxSegmentLength = Math.min((int) (90f * screenScale), snapRadiusPx * 12);
    /**
     * The three squared corner thresholds below are capped at 0.8 of maxSegmentLength. With
     * screenScale 1 they are 60², 40² and 20², that is 3600, 1600 and 400.
     */
    private final static float nearCornerSquared = (float) Math.pow(Math.min(60f * screenScale, maxSegmentLength*0.8f), 2);
    private final static float closeSquared = (float) Math.pow(Math.min(40f * screenScale, maxSegmentLength*0.8f), 2);
    private final static float lookAheadSquared = (float) Math.pow(Math.min(20f * screenScale, maxSegmentLength*0.8f), 2);
    /**
     * These are fixed pixel distances that do not follow screenScale: 40 px between nodes in
     * simplifyPath, 70 px for isNearCorner, and 14 px (196 squared) for reaching a peg's segment.
     */
    private final static float minNodeDistSquared = (float) Math.pow(40, 2);
    private final static float abandonSnapSquared = (float) Math.pow(70, 2);
    /**
     * Squared thresholds used by checkSnaps when snapping and trimming near pegs.
     */
    public final static int minSnapDistSquared = (int) Math.pow(30f * screenScale, 2);
    public final static int ballRadiusSquared = (int) Math.pow(10f * screenScale, 2);
    public final static int trailSquared = (int) Math.pow(20f * screenScale, 2);
    private static final float reachSquared = (float) Math.pow(14, 2);
    /**
     * Direction the ball is held to once it aligns with a zeppelin target; set in step and read
     * again on every later frame.
     */
    private static final Point2D pendingRotation = new Point2D();
    /**
     * Static scratch points shared by every instance; each use overwrites them, so they carry
     * nothing between calls.
     */
    private static final Point2D tmpEnd = new Point2D();
    private static final Point2D tmpTarget = new Point2D();
    private static final Point2D tmpSegmentPoint = new Point2D();
    private static final Point2D tmpSegmentStep = new Point2D();
    private static final Point2D tmpSmoothed = new Point2D();
    private static final Point2D tmpBallPos = new Point2D();
    private static final Point2D tmpBallVel = new Point2D();
    private static final Point2D tmpSegmentIn = new Point2D();
    private static final Point2D tmpSegmentOut = new Point2D();
    /**
     * Set once the end of a snapped path has been reported; step then does nothing until restart.
     */
    private boolean finished;
    /**
     * Set after simplifyPath has found the first node far enough from the path start; only then
     * does addPoint trim corners.
     */
    private boolean pathSimplified;
    private boolean alignedToZeppelin;
    /**
     * Index from which smoothCorners resumes, so corners already handled are not smoothed again.
     */
    private int lastSmoothIndex;
    protected Ball ball;
    /**
     * Value of bezierPath.getRemaining() when the snap point was added, or -1 after restart. step
     * and reset compare path progress against it for peg targets.
     */
    public int snapIndex;
    public boolean hasPath;
    /**
     * Once true, checkSnaps ignores new points. It is set by step as soon as the ball is not
     * fixed, and by appendPoint on a last point or when only two slots remain.
     */
    public boolean pathLocked;
    /**
     * Either a barrier (PointPath) or a peg (PolylinePath) chosen by checkSnaps; null when no snap
     * is pending.
     */
    public TargetSource snapTarget;
    public boolean snapped;

    public TrajectoryMarker animation;
    public CurvePath bezierPath;
    /**
     * Peg end minus peg start, used as the exit direction when a snapped path runs out; zero for
     * barriers.
     */
    private final Point2D lastSnapOffset = new Point2D();
    private final Point2D tmpFrom = new Point2D();
    private final Point2D tmpTo = new Point2D();
    public VectorStack pathSprite = null;
    public VectorStack hitSprite = null;
    public VectorStack zeppelinSprite = null;
    public VectorStack gameSprite = null;
    public VectorStack bounceSprite = null;
    public VectorStack ballSprite = null;
    /**
     * Ring of 20 predicted TrackPoints, spaced stepMillis apart and filled by reset.
     */
    public CircularPool<TrackPoint> pointBuffer = new CircularPool<TrackPoint>(20, TrackPoint.class);

    public BallPathController() {
        this(null);
    }

    public BallPathController(ObjectPool pool) {
        super(pool);
    }

    @Override
    final public void step(final float dt) {
        final Ball ball = this.ball;
        if (ball == null) {
            throw new IllegalStateException("ball was null");
        }
        final GameContext game = ball.path;
        if (game == null) {
            throw new IllegalStateException("ball.game was null");
        }
        if (bezierPath == null) {
            throw new IllegalStateException("bezierPath was null");
        }

        // Any ball that is not fixed gets its path locked on its first step, so attach no longer
        // adds points after that.
        if (!pathLocked && !ball.fixed) {
            pathLocked = true;
        }

        if (!finished) {
            // Snap detection runs only until the snap is accepted. For a peg target the ball must
            // be within 14 px of the peg's start-to-end segment and heading within 30 degrees
            // either side of the peg's angle. 57.29578 converts radians to degrees.
            if (snapTarget != null && !snapped) {
                boolean reached;
                if (snapTarget instanceof PointPath) {
                    reached = isWithinSnapRange(ball, ball.position, (PointPath) snapTarget);
                } else if (bezierPath.getPointCount() >= snapIndex) {
                    PolylinePath pt = (PolylinePath) snapTarget;
                    if (GeometryUtil.pointSegmentDistanceSquared(pt.startX, pt.startY, pt.endX, pt.endY, (int) ball.position.x, (int) ball.position.y) < reachSquared) {
                        float angle = 57.29578f * pt.angleRad;
                        reached = GeometryUtil.isAngleInRange(angle - 30, ball.degrees, angle + 30);
                    } else {
                        reached = false;
                    }
                } else {
                    reached = false;
                }
                if (reached) {
                    // The listener decides whether the landing counts. If it accepts, the path is
                    // cut at the ball's cursor so only the remaining snap part is followed; if it
                    // refuses, restart drops the whole path and snap.
                    if (game.onGameEvent(EventListener.GameEvent.BallReachedSnapPointEventAndLanded.setData1(ball).setData2(snapTarget))) {
                        snapped = true;
                        bezierPath.truncateAtCursor();
                        bezierPath.compact();
                    } else {
                        restart();
                    }
                }
            }

            if (bezierPath.isFinished()) {
                // A ball snapped onto a barrier stays where it is once the path ends; every other
                // ball with no path left keeps flying.
                if (!snapped || !(snapTarget instanceof PointPath)) {
                    final float r = ball.radius;
                    final Point2D a = tmpBallPos;
                    final Point2D b = tmpBallVel;
                    a.set(ball.position);
                    b.set(ball.velocity);
                    b.normalize();
                    // keep flying straight, bouncing off the world edges
                    a.addScaled(ball.maxSpeed * dt, b);
                    BallWorld world = ball.world;
                    float width = world.width;
                    float height = world.height;
                    // A box of cursorX by cursorY in the top-right corner counts as both a right
                    // wall and a top wall.
                    boolean bPlay2 = width - world.cursorX < a.x + r && world.cursorY > a.y - r;

                    if (a.x - r < 0 && b.x < 0) {
                        b.x *= -1f;
                        pointBuffer.clear();
                    }
                    if ((a.x + r > width || bPlay2) && b.x > 0) {
                        b.x *= -1f;
                        pointBuffer.clear();
                    }
                    if ((a.y - r < 0 || bPlay2) && b.y < 0) {
                        b.y *= -1f;
                        pointBuffer.clear();
                    }
                    if (a.y + r > height && b.y > 0) {
                        b.y *= -1f;
                        pointBuffer.clear();
                    }
                    ball.moveTo(a, b);
                }
            } else {
                {
                    // The travel distance is maxSpeed * dt along the curve. computeStep puts the
                    // new position in tmpFrom and the heading in tmpTo.
                    final float tmpDistAlongPathPx = ball.maxSpeed * dt;
                    bezierPath.computeStep(tmpDistAlongPathPx, tmpFrom, tmpTo);
                    // When a snapped path has just run out, the heading becomes the stored peg
                    // direction, so the ball leaves along the peg.
                    if (snapped && bezierPath.isFinished()) {
                        if (!lastSnapOffset.equals(Point2D.ORIGIN)) {
                            tmpTo.set(lastSnapOffset);
                        }
                    }
                    // A zero heading would leave no direction to face, so only the position is
                    // updated.
                    if (!tmpTo.equals(Point2D.ORIGIN)) {
                        ball.moveTo(tmpFrom, tmpTo);
                    } else {
                        ball.position.set(tmpFrom);
                    }
                    // The end of a snapped path is reported exactly once: the path is reset and
                    // finished stops all later work in step, including turning.
                    if (bezierPath.isFinished() && snapped) {
                        EventListener.GameEvent event = EventListener.GameEvent.BallReachedEndOfSnappedPathEvent.setData1(ball).setData2(snapTarget);
                        try {
                            if (ball == null) {
                                throw new IllegalStateException("ball was null - illegal java semantics, final method var has been modified");
                            }
                            if (game == null) {
                                throw new IllegalStateException("ball.game was null - illegal java semantics, final method var has been modified");
                            }
                            game.onGameEvent(event);
                        } catch (NullPointerException e) {
                            throw new RuntimeException("something was null", e);
                        }
                        bezierPath.reset();
                        finished = true;
                    }
                }
            }
            AirCraftDefinition def = ball.airCraftDef;
            // Zeppelin alignment starts late enough that the turn ends as the ball reaches snap
            // range. It runs once per path, because alignedToZeppelin stays set until restart.
            if (!alignedToZeppelin && snapTarget instanceof PointPath && def.special == SpecialType.Zeppelin) {
                PointPath zPath = (PointPath) snapTarget;
                // A point target counts as reached at 1.7 times snapRadius; isWithinSnapRange uses
                // the same radius.
                float snapDistance = 1.7f * ball.snapRadius;
                float distance = GeometryUtil.distance(ball.position.x, ball.position.y, zPath.posX, zPath.posY) - snapDistance;

                // turnAngle folds the heading difference into 0 to 90 degrees, since either nose
                // direction is accepted. For example, heading 10 and target 200 give raw 190,
                // rawDelta 170 and turnAngle 10.
                float raw = Math.abs((int) ball.degrees - def.angleDegrees);
                float rawDelta = Math.min(raw, 360 - raw);
                float turnAngle = Math.min(rawDelta, 180 - rawDelta);
                // Degrees per second are turnRate * 0.04, matching the per-frame turn limit below.
                float turnDurationSeconds = turnAngle / (ball.turnRate * 0.04f);
                float lineDurationSeconds = distance / ball.maxSpeed;
                // Example: turnRate 500 gives 20 degrees per second, so a turnAngle of 10 takes
                // 0.5 s. A remaining distance of 40 at maxSpeed 100 takes 0.4 s, which is no more
                // than 0.5 s, so alignment starts now.
                if (lineDurationSeconds <= turnDurationSeconds) {
                    // start turning towards the zeppelin's heading
                    alignedToZeppelin = true;
                    pendingRotation.set(def.position);
                    // A rawDelta above 90 degrees means the opposite direction is closer, so the
                    // target vector is negated.
                    if (turnAngle < rawDelta) {
                        // reverse direction
                        pendingRotation.set(-pendingRotation.getX(), -pendingRotation.getY());
                    }
                }
            }

            if (alignedToZeppelin) {
                ball.setVelocityFrom(pendingRotation);
            }

            // Brings ball.degrees towards the velocity angle ai, limited to turnRate * dt * 0.04
            // degrees per frame, keeping degrees in (-180, 180].
            final float oc = ball.velocity.angle();
            final float ai = oc * 57.29578f;
            boolean b = ball.degrees != ai;
            if (b) {
                if (DebugLog.flagE && ball.airCraftDef.turnSpeed < 10) {
                    Float.valueOf(ai);
                    Float.valueOf(ball.degrees);
                    Float.valueOf(ai - ball.degrees);
                    Float.valueOf(ball.velocity.x);
                    Float.valueOf(ball.velocity.y);
                    Float.valueOf(GeometryUtil.angleOfVector(0, 0, ball.velocity.x, ball.velocity.y) * 57.29578f);
                }
                // A limit of 180 degrees or more reaches any heading in one frame, so it skips
                // straight to setting ai.
                float maxTurnAngleDegrees = ball.turnRate * dt * 0.04f;
                boolean turnImmediately = maxTurnAngleDegrees >= 180;
                if (!turnImmediately) {
                    float snapTolerance = Math.min(maxTurnAngleDegrees, 2f);
                    // Within tolerance, the heading snaps to ai only if that continues the current
                    // turn direction. The snap happens when turning clockwise from just below ai,
                    // or counter-clockwise from just above it; otherwise the heading is left
                    // alone. Either way, no further turning happens this frame.
                    if (GeometryUtil.isAngleInRange(ai - snapTolerance, ball.degrees, ai + snapTolerance)) {
                        final boolean a = GeometryUtil.isAngleInRange(ai - snapTolerance, ball.degrees, ai);
                        if (ball.turningClockwise == a) {
                            ball.setDegrees(ai);
                        }
                        return;
                    } else if (GeometryUtil.isAngleInRange(ai, ball.degrees, ai + 180)) {
                        // counter clockwise
                        ball.turningClockwise = false;
                        ball.setDegrees(ball.degrees - maxTurnAngleDegrees);
                        if (ball.degrees <= -180) {
                            ball.setDegrees(ball.degrees + 360);
                        }
                        if (!GeometryUtil.isAngleInRange(ai, ball.degrees, ai + 180)) {
                            // turned past the target heading
                            if (DebugFlags2.DEBUG && !GeometryUtil.isAngleInRange(ai - maxTurnAngleDegrees, ball.degrees, ai)) {
                                GameEventActivity activity = Engine.activity;
                                new StringBuilder("d=").append(ball.degrees).append(", dt=").append(ai).append(", dtu=")
                                        .append(maxTurnAngleDegrees);
                            }
                            ball.setDegrees(ai);
                        }
                        return;
                    }
                    // clockwise
                    ball.turningClockwise = true;
                    // Example: ai 90, degrees 85 and limit 10. The heading is outside the 2 degree
                    // tolerance and not in [90, 270], so it turns clockwise to 95. 95 now lies in
                    // [90, 270], which means it passed ai, so it is set to 90 below.
                    ball.setDegrees(ball.degrees + maxTurnAngleDegrees);
                    if (ball.degrees > 180) {
                        ball.setDegrees(ball.degrees - 360);
                    }
                    // Still short of the target, so the partial turn stands.
                    if (!GeometryUtil.isAngleInRange(ai, ball.degrees, ai + 180)) {
                        return;
                    }
                    if (DebugFlags2.DEBUG && !GeometryUtil.isAngleInRange(ai, ball.degrees, ai + maxTurnAngleDegrees)) {
                        GameEventActivity activity = Engine.activity;
                        new StringBuilder("d=").append(ball.degrees).append(", dt=").append(ai).append(", dtu=")
                                .append(maxTurnAngleDegrees);
                    }
                }
                ball.setDegrees(ai);
            }
        }
    }

    /**
     * True when position is within 1.7 * snapRadius of the point target; compared squared.
     */
    private static boolean isWithinSnapRange(final Ball ball, final Point2D position, PointPath pt) {
        final float snapDistance = 1.7f * ball.snapRadius;
        return position.distanceSquared(pt.position) <= snapDistance * snapDistance;
    }

    @Override
    final public void setPath(Point2D[] path) {
        // One extra free slot is needed for the anchor that appendPoint places at the ball when
        // the path is empty. An empty array or a path that does not fit is ignored.
        if (path.length > 0 && bezierPath.getFreeSlots() >= path.length + 1) {
            hasPath = true;
            Ball ball = this.ball;
            // Paths set here turn at half the aircraft's turnSpeed. Their points bypass checkSnaps
            // and corner smoothing, and only the last one locks the path.
            ball.turnRate = ball.airCraftDef.turnSpeed / 2f;
            Ball.init();
            for (int i = 0; i < path.length; i++) {
                appendPoint(path[i], i + 1 == path.length);
            }
        }
    }

    @Override
    final public void reset() {
        // Predictions are kept in time order, so expired ones are dropped from the tail until one
        // lies in the future.
        final float gameTimeMillis = GameContext2.gameTime.elapsed;
        // drop the points whose time has passed
        while (!this.pointBuffer.isEmpty()) {
            CircularPool<TrackPoint> buffer = this.pointBuffer;
            if (!(buffer.items[buffer.tail].time <= gameTimeMillis)) {
                break;
            }
            if (buffer.head == buffer.tail) {
                throw new IllegalStateException("empty");
            }
            buffer.tail++;
            if (buffer.tail == buffer.items.length) {
                buffer.tail = 0;
            }
        }
        float velocityPxPerSec = this.ball.maxSpeed;
        if (this.pointBuffer.isEmpty()) {
            float nowMillis = GameContext2.gameTime.elapsed;
            int step = stepMillis;
            // first step boundary after the current time
            int nextShapeTime = step * (int) ((step + nowMillis - 1f) / step);
            if (nextShapeTime == (int) nowMillis) {
                nextShapeTime += stepMillis;
            }
            TrackPoint firstPoint = this.pointBuffer.poll();
            PathBase path = this.bezierPath;
            Point2D posi = this.ball.position;
            Point2D velocity = this.ball.velocity;
            firstPoint.shape.copyFrom(path.cursor);
            // The first prediction is stepped from the path cursor and the ball's current position
            // and velocity, by the time left until nextShapeTime multiplied by maxSpeed.
            path.stepByDistance((nextShapeTime - nowMillis) * velocityPxPerSec, firstPoint.shape, posi, firstPoint.position, velocity, firstPoint.angle);
            firstPoint.time = nextShapeTime;
        }

        // Each further point continues from the previous prediction, stepMillis later. Filling
        // stops when the ring is full or when a prediction reaches the snap target.
        while (!this.pointBuffer.isFull()) {
            TrackPoint last = this.pointBuffer.peek(this.pointBuffer.size() - 1);
            Point2D pos = last.position;
            // stop predicting once the snap target is reached
            if (snapTarget instanceof PointPath) {
                PointPath pt = ((PointPath) snapTarget);
                if (isWithinSnapRange(this.ball, pos, pt)) {
                    break;
                }
            } else if (snapTarget instanceof PolylinePath && (int) last.shape.t >= snapIndex) {
                PolylinePath pt = (PolylinePath) snapTarget;
                if (GeometryUtil.pointSegmentDistanceSquared(pt.startX, pt.startY, pt.endX, pt.endY, (int) pos.x, (int) pos.y) < reachSquared) {
                    float angle = pt.angleRad * 57.29578f;
                    if (GeometryUtil.isAngleInRange(angle - 30, last.angle.angle() * 57.29578f, angle + 30)) {
                        break;
                    }
                }
            }

            {
                TrackPoint next = this.pointBuffer.poll();
                PathBase path = this.bezierPath;
                float tmpDistAlongPathPx = stepMillis * velocityPxPerSec;
                next.shape.copyFrom(last.shape);
                path.stepByDistance(tmpDistAlongPathPx, next.shape, last.position, next.position, last.angle, next.angle);
                next.time = last.time + stepMillis;
            }
        }
    }

    @Override
    public final void attach(BallWorld world, float xPx, float yPx, boolean firstPoint) {
        // New input makes the old predictions and any finished state invalid.
        pointBuffer.clear();
        finished = false;
        Point2D target = tmpTarget;
        target.set(xPx, yPx);
        {
            // New points connect to the end of the current path, or to the ball when the path is
            // empty.
            Point2D last = currentPosition();
            if (last.equals(target)) {
                return;
            }
            float dist = target.distance(last);
            // add intermediate points at most maxSegmentLength apart
            if (dist > maxSegmentLength) {
                // Example: a distance of 200 with a maximum of 90 gives 3 parts, so points at 1/3
                // and 2/3 are checked before the target. Only the target keeps the caller's
                // firstPoint flag.
                int parts = (int) Math.ceil(dist / maxSegmentLength);
                parts = Math.max(parts, 1);
                Point2D cc = tmpSegmentPoint, vec = tmpSegmentStep;
                vec.set(target);
                vec.subtract(last);
                vec.scale(1f / parts);
                for (int i = 1; i < parts; i++) {
                    cc.set(last);
                    cc.addScaled(i, vec);
                    checkSnaps(world, cc, false);
                }
            }
            {
                checkSnaps(world, target, firstPoint);
            }
        }
    }

    private Point2D currentPosition() {
        return bezierPath.isFinished() ? ball.position : this.bezierPath.getEndPoint();
    }

    private void checkSnaps(BallWorld world, Point2D next, boolean firstPoint) {
        // Once locked, no further points are accepted, including plain ones.
        if (pathLocked) {
            return;
        }

        if (DebugLog.flagX) {
            System.nanoTime();
        }
        boolean addedPoint = false;
        if (this.ball.canLand) {
            Point2D last = currentPosition();
            Ball ball = this.ball;
            {
                // The first accepted barrier wins. Its projection must fall within the new
                // segment, and the segment must pass within minSnapDistSquared of it. The segment
                // must also come closer to it than the ball already is.
                for (int fi = 0; fi < world.barrierCount; fi++) {
                    PointPath finish = world.barriers[fi];
                    final Point2D fp = finish.position;
                    if (finish.targets.accepts(ball.airCraftDef)) {
                        if (GeometryUtil.isProjectionOnSegment(fp, last, next)) {
                            float dist = GeometryUtil.segmentDistanceSquared(last, next, fp);
                            if (dist < minSnapDistSquared && dist < GeometryUtil.squaredDistance(ball.position, fp)) {
                                // The barrier is added as a last point, which locks the path at
                                // the snap.
                                snapIndex = addPoint(fp, true);
                                world.game.onGameEvent(EventListener.GameEvent.PathSnappedEvent.setData1(finish).setData2(ball));
                                snapTarget = finish;
                                addedPoint = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (!addedPoint) {
                float fromX = last.x, fromY = last.y;
                float toX = next.x, toY = next.y;
                // A peg snap needs up to three slots: start, ctrl2 and end.
                if (this.bezierPath.getFreeSlots() >= 3) {
                    // pegs are only entered when coming from their direction
                    for (int idx = 0; idx < world.pegCount; idx++) {
                        PolylinePath peg = world.pegs[idx];
                        if (peg.targets.accepts(ball.airCraftDef)) {
                            {
                                // The peg is entered only if the new segment comes near its entry
                                // segment (start to ctrl1) and is drawn within 30 degrees of the
                                // peg's angle.
                                float dist = GeometryUtil.segmentDistanceBetween(fromX, fromY, toX, toY, peg.startX, peg.startY, peg.ctrl1X, peg.ctrl1Y);
                                if (dist < minSnapDistSquared) {
                                    final float vectorAngle = GeometryUtil.angleOfVector(fromX, fromY, toX, toY) * 57.29578f;
                                    if (GeometryUtil.isAngleInRange(peg.angleDeg - 30, vectorAngle, peg.angleDeg + 30)) {
                                        {
                                            if (!this.bezierPath.isFinished()) {
                                                if (!this.bezierPath.isFinished()) {
                                                    final Point2D end = this.bezierPath.getEndPoint(), ctrl = this.bezierPath.getLastControl();
                                                    // If the path's last segment crosses the peg entry,
                                                    // its end point is dropped before the entry is
                                                    // joined.
                                                    if (GeometryUtil.linesIntersect(ctrl.x, ctrl.y, end.x, end.y, peg.startX, peg.startY, peg.ctrl1X, peg.ctrl1Y)) {
                                                        this.bezierPath.finishCurve();
                                                    }
                                                }
                                                // Trimming is skipped when the ball is already
                                                // within 70 px of the peg start. Otherwise end
                                                // points are dropped while they sit within ball
                                                // radius of the entry, or within trail distance
                                                // while heading within 75 degrees of the peg.
                                                if (!isNearCorner(peg)) {
                                                    // drop path points lying close to the peg's entry
                                                    while (!this.bezierPath.isFinished()) {
                                                        final Point2D end = this.bezierPath.getEndPoint();
                                                        float distE = GeometryUtil.pointSegmentDistanceSquared(peg.startX, peg.startY, peg.ctrl1X, peg.ctrl1Y, end.x, end.y);
                                                        if (distE < ballRadiusSquared) {
                                                            this.bezierPath.finishCurve();
                                                        } else if (distE < trailSquared) {
                                                            final Point2D ctrl = this.bezierPath.getLastControl();
                                                            float angle = GeometryUtil.angleOfVector(ctrl.x, ctrl.y, end.x, end.y) * 57.29578f;
                                                            if (GeometryUtil.isAngleInRange(peg.angleDeg - 75, angle, peg.angleDeg + 75)) {
                                                                this.bezierPath.finishCurve();
                                                            } else {
                                                                break;
                                                            }
                                                        } else {
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // snapIndex records the path position of the peg start.
                                        // ctrl2 is added only if room remains, and the end point
                                        // is added as last, which locks the path.
                                        snapIndex = addPoint(peg.startPoint, false);
                                        if (this.bezierPath.getFreeSlots() >= 3) {
                                            appendPoint(peg.ctrl2Point, false);
                                        }
                                        appendPoint(peg.endPoint, true);
                                        lastSnapOffset.set(peg.endX - peg.startX, peg.endY - peg.startY);
                                        {
                                            world.game.onGameEvent(EventListener.GameEvent.PathSnappedEvent.setData1(peg).setData2(ball));
                                            snapTarget = peg;
                                        }
                                        addedPoint = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // no snap target found
        if (!addedPoint) {
            // Without a snap, the touch point itself is added, keeping the caller's firstPoint as
            // the last flag.
            addPoint(next, firstPoint);
        }
        if (DebugLog.flagX) {
            int frameIndex = PerfStats.frameIndex;
        }
    }

    private int addPoint(Point2D tmpTo, boolean last) {
        if (DebugLog.flagE) {
            new StringBuilder("Current ").append(tmpTo).append(",isFirstPoint=").append(this.bezierPath.isFinished());
        }

        {
            // Corner trimming only starts after simplifyPath has judged the path, and not while
            // the ball is near an accepted peg's start.
            simplifyPath();
            if (pathSimplified && !hasNearbyCorner(ball.world)) {
                if (!this.bezierPath.isFinished()) {
                    final Point2D end = this.bezierPath.copyEndTo(tmpEnd);
                    // A repeated end point is removed here and added again by appendPoint below.
                    if (tmpTo.equals(end)) {
                        this.bezierPath.finishCurve();
                    } else {
                        Point2D ctrl = this.bezierPath.getLastControl();
                        float distWall = ctrl.distanceSquared(tmpTo);
                        // The end is dropped when the new point comes back within lookAhead
                        // distance of the previous control point.
                        if (distWall < lookAheadSquared) {
                            this.bezierPath.finishCurve();
                        } else {
                            boolean overshot = end.distanceSquared(tmpTo) > nearCornerSquared;
                            if (!overshot) {
                                tmpSegmentIn.setToDifference(ctrl, end);
                                tmpSegmentOut.setToDifference(end, tmpTo);
                                float tmpAngle = tmpSegmentIn.dot(tmpSegmentOut);
                                if (DebugFlags2.DEBUG) {
                                    end.equals(ctrl);
                                }
                                if (DebugFlags2.DEBUG) {
                                    tmpTo.equals(end);
                                }
                                if (DebugFlags2.DEBUG) {
                                    Float.isNaN(tmpAngle);
                                }
                                // Within nearCorner distance, a turn whose segment dot product
                                // falls in ±0.3926991 (or is NaN) drops the end point, provided
                                // the control point is also within that distance.
                                boolean angleNearZero = isSharpTurn(tmpAngle) || Float.isNaN(tmpAngle);
                                if (angleNearZero && distWall < nearCornerSquared) {
                                    this.bezierPath.finishCurve();
                                }
                            }
                        }
                    }
                }
                smoothCorners();
            }
        }

        // Returns bezierPath.getRemaining(), which checkSnaps stores as snapIndex.
        return appendPoint(tmpTo, last);
    }

    private void simplifyPath() {
        // Runs at most until pathSimplified is set. It measures turns around each node from index
        // 2 on, counted from the first point more than 40 px from point 1, and sums the dot
        // products.
        if (!pathSimplified && this.bezierPath.getSize() >= 3) {
            Point2D p1 = this.bezierPath.getPoint(1);
            Point2D p2 = this.bezierPath.getPoint(2);
            Point2D prev = p1;
            float curDegrees = 0;
            for (int i = 3; i < this.bezierPath.getSize(); i++) {
                Point2D p3 = this.bezierPath.getPoint(i);
                if (p1.distanceSquared(p3) > minNodeDistSquared) {
                    tmpSegmentIn.setToDifference(prev, p2);
                    tmpSegmentOut.setToDifference(p2, p3);
                    float tmpAngle = tmpSegmentIn.dot(tmpSegmentOut);
                    boolean angleNearZero;
                    if (!Float.isNaN(tmpAngle)) {
                        angleNearZero = isSharpTurn(tmpAngle);
                        curDegrees += tmpAngle;
                    } else {
                        angleNearZero = true;
                    }
                    // When both this dot product and the running sum are within ±0.3926991, the
                    // path is rebuilt as a single segment from the ball to p3.
                    if (angleNearZero && isSharpTurn(curDegrees)) {
                        // nearly straight so far: restart the path from the ball
                        this.bezierPath.reset();
                        this.bezierPath.moveTo(ball.position);
                        this.bezierPath.addPoint(p3);
                    }
                    pathSimplified = true;
                }
                prev = p2;
                p2 = p3;
            }
        }
    }

    private void smoothCorners() {
        final int firstPoint = 0;
        // The loop bound is fixed before any inserts, so points added in this pass are not
        // revisited beyond it.
        final int startIndexCorrection = this.bezierPath.getSize() - 2 + firstPoint;

        // insert points near corners so that no snap is missed
        for (int id = Math.max(1, lastSmoothIndex); id < startIndexCorrection; id++) {
            Point2D p = this.bezierPath.getPoint(id), p2 = this.bezierPath.getPoint(id + 1), p3 = this.bezierPath.getPoint(id + 2);
            // closest corner distance, px*px
            float lengthOfLine = Math.min(p.distanceSquared(p2), p2.distanceSquared(p3));
            tmpSegmentIn.setToDifference(p, p2);
            tmpSegmentOut.setToDifference(p2, p3);
            float tmpAngle = tmpSegmentIn.dot(tmpSegmentOut);
            boolean sharpTurn = isSharpTurn(tmpAngle) || Float.isNaN(tmpAngle);
            // A corner with both legs at least lookAhead long is left as is if it is not sharp or
            // both legs reach nearCorner; it also becomes the resume index.
            if (!(lengthOfLine < lookAheadSquared) && (!(lengthOfLine < nearCornerSquared) || !sharpTurn)) {
                lastSmoothIndex = id;
            } else {
                Point2D v1 = tmpSmoothed;
                float length = p3.distance(p);
                // The new point lies on the longer leg, placed so that its distance from p2
                // matches half the p-to-p3 chord less the shorter leg. Example: p (0,0), p2
                // (10,0), p3 (10,50) gives shortest 10, chord 50.99, s = (25.5 - 10) / (50.99 -
                // 10) = 0.378, and the point (10, 18.9).
                float pathlength = length / 2f;
                float dis2 = p2.distanceSquared(p);
                float dis3 = p2.distanceSquared(p3);
                // the far end lies on the side of the longer branch
                Point2D b = p3;
                float shortest;
                if (dis2 <= dis3) {
                    shortest = (float) Math.sqrt(dis2);
                } else {
                    shortest = (float) Math.sqrt(dis3);
                    b = p;
                }
                if (pathlength > shortest) {
                    float sCalc1 = (pathlength - shortest) / (length - shortest);
                    v1.zero();
                    v1.addScaled(sCalc1, b);
                    v1.addScaled(1 - sCalc1, p2);
                } else {
                    v1.set(p2);
                }

                this.bezierPath.insertPoint(id + 1, v1);
                // If the inserted point lands close to p, later passes resume from this corner.
                if (v1.distanceSquared(p) < closeSquared) {
                    lastSmoothIndex = id;
                }
            }
        }
    }

    private static boolean isSharpTurn(float angle) {
        return MathUtil.inRangeInclusive(angle, -0.3926991f, 0.3926991f);
    }

    private int appendPoint(Point2D tmpTo, boolean last) {
        // An empty path is first anchored at the ball, so the first point becomes the end of a
        // segment starting there.
        if (this.bezierPath.isFinished()) {
            // anchor at ball
            this.bezierPath.moveTo(ball.position.x, ball.position.y);
        } else if (!last) {
            // this point is already in path, avoid it
            Point2D lastObstaclePoint = this.bezierPath.getEndPoint();
            // A non-last point equal to the current end is not stored twice.
            if (tmpTo.equals(lastObstaclePoint)) {
                return this.bezierPath.getRemaining();
            }
        }
        int freeSlots = this.bezierPath.getFreeSlots();
        // The point is treated as last either when the caller says so or when only two slots
        // remain. setPosition is called on it and the path locks.
        if (last || freeSlots == 2) {
            this.bezierPath.addPoint(tmpTo);
            this.bezierPath.setPosition(tmpTo);
            pathLocked = true;
        } else {
            this.bezierPath.addPoint(tmpTo);
        }
        return this.bezierPath.getRemaining();
    }

    private boolean hasNearbyCorner(BallWorld world) {
        boolean found = false;
        // Stops at the first accepted peg whose start lies within 70 px of the ball.
        for (int i = 0; i < world.pegCount && !found; i++) {
            PolylinePath peg = world.pegs[i];
            if (peg.targets.accepts(this.ball.airCraftDef)) {
                found |= isNearCorner(peg);
            }
        }
        return found;
    }

    private boolean isNearCorner(PolylinePath peg) {
        return ball.position.distanceSquared(peg.startPoint) < abandonSnapSquared;
    }

    @Override
    final public void restart() {
        // Clears all per-path and snap state but keeps ball and bezierPath, so the controller can
        // take a new path at once.
        alignedToZeppelin = false;
        snapTarget = null;
        hasPath = false;
        snapIndex = -1;
        pathLocked = false;
        snapped = false;
        finished = false;
        pathSimplified = false;
        if (animation != null) {
            animation.release();
            animation = null;
        }
        bezierPath.reset();
        lastSnapOffset.zero();
        lastSmoothIndex = 0;
        pointBuffer.clear();
    }

    /**
     * Returns the path to Engine.objectPools; obtain allocates a new one when the controller is taken
     * again.
     */
    @Override
    final public void release() {
        PathBase path = this.bezierPath;
        path.reset();
        Engine.objectPools.release(path);
        bezierPath = null;
        super.release();
    }

    /**
     * Takes a pooled controller, gives it a CurvePath if it has none, binds the ball and clears
     * leftover state. A null ball throws.
     */
    public static BallPathController obtain(ObjectPoolRegistry pool, Ball ball) {
        if (ball == null) {
            throw new IllegalArgumentException("1");
        }
        final BallPathController result = pool.obtain(BallPathController.class);
        if (result.bezierPath == null) {
            result.bezierPath = CurvePath.obtain();
            if (result.bezierPath == null) {
                throw new IllegalStateException("bezierPath was null after alloc");
            }
        }
        result.ball = ball;
        result.restart();
        return result;
    }

    @Override
    final public boolean isFinished() {
        // True as soon as any snap target has been chosen, not when the ball reaches it.
        return snapTarget != null;
    }

    @Override
    final public TrackPoint getPoint(int idx) {
        // Index into the predicted points that reset produced.
        return this.pointBuffer.peek(idx);
    }

    @Override
    final public int pointCount() {
        return this.pointBuffer.size();
    }

    public final Ball getBall() {
        return ball;
    }
}
