/*
 * Represents a pooled moving body that a BallBehaviour steps each frame. It records its last
 * positions in a small ring buffer and marks itself for removal once expireTime passes
 * world.elapsed. Position, heading in degrees and the circle groups of airCraftDef together give
 * its shape in world space. overlapsRect tests that shape against the world rectangle, and
 * shapesCollide tests it against another shape. BallWorld sets the order of calls: it runs update
 * on live balls, then reset on those flagged toBeRemoved, so a reset ball must not be stepped
 * again, because update throws when behaviour is null.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;

public class Ball extends ObjectManager {
    public boolean active;
    public boolean canLand = true;
    public AirCraftDefinition airCraftDef;
    public BallBehaviour behaviour;
    public boolean checkingBounds;
    public boolean collided;
    public boolean collidedLastStep;
    public int color;
    public float degrees;
    public float maxSpeed;
    public boolean pendingRemoval;
    public boolean fixed;

    public boolean visible;
    public boolean selected;
    /**
     * Ring of the last positions written by update; count is the next slot to write, not a size,
     * and wraps to 0 once it reaches the array length.
     */
    public final PointBuffer trail = new PointBuffer(5);

    public double timer;

    public float radius;
    public boolean hidden;
    public boolean paused;
    public boolean controllable;
    public float turnRate;
    public float snapRadius;
    public float radiusSquared;
    public double expireTime;
    public final FadingSprite sprite;
    public final Point2D velocity = new Point2D();
    public final Point2D position = new Point2D();
    public final Point2D scratch = new Point2D();
    public GameContext path;
    public BallWorld world;
    /**
     * Evaluated once when the class initializes, so Engine.screenConfig must be set before Ball is
     * first used; with scaleX 640 this is 25 * 640 / 320 = 50.
     */
    public static final float BALL_SIZE = 25.0F * Engine.screenConfig.scaleX / 320.0F;
    public boolean toBeRemoved;
    /** Direction of the current turn, kept while the turn lasts. */
    public boolean turningClockwise;

    /**
     * Takes an instance from Engine.objectPools instead of constructing one.
     */
    public static Ball find() {
        return Engine.objectPools.obtain(Ball.class);
    }

    public Ball() {
        sprite = new FadingSprite(null);
        sprite.sprite = ScaledBitmapDefinitions.createTexture(Drawable.EFFECT_HIGHLIGHT_PLANE);
        sprite.centered = true;
        PointBuffer buf = trail;
        // Zeroes every trail slot so the ring holds no stale positions before the first update.
        for(int i = 0; i < buf.capacity; i++) {
            buf.points[i].set(0, 0);
        }
    }

    final void resetBehaviour() {
        behaviour.reset();
    }

    @Override
    public final void update(final float timeStep) {
        super.update(timeStep);
        if(timeStep > 0) {
            final PointBuffer buf = trail;
            // Example with five slots: after writes to indices 0 to 4, count is 5, so it resets
            // here and the sixth position overwrites index 0.
            if(buf.count == buf.points.length) {
                buf.count = 0;
            }
            buf.points[buf.count++].set(position);

            // BallWorld must compact removed balls before the next step; stepping one that is
            // already flagged, or one whose behaviour was released by reset, is treated as a bug.
            if(toBeRemoved) {
                throw new IllegalStateException("Ball is toBeRemoved when step was called");
            }
            if(behaviour == null) {
                throw new IllegalStateException("Ball has no behaviour but its not toBeRemoved");
            }

            // A paused ball still records its trail and can still expire below; only the behaviour
            // step and the bounds check are skipped.
            if(behaviour != null && !paused && timeStep > 0) {
                behaviour.step(timeStep);
                // Bounds checking ends the first time isPartlyOffScreen reports false; from then on
                // the ball takes part in collisions.
                if(checkingBounds && !isPartlyOffScreen()) {
                    checkingBounds = false;
                    active = true;
                }
            }
            // An expireTime of -1 means the ball never expires; otherwise the world clock decides,
            // and BallWorld removes the flagged ball later in the same update.
            if(expireTime != -1 && expireTime < world.elapsed) {
                toBeRemoved = true;
                active = false;
            }

            // Checked after the behaviour step, so a NaN produced by it fails here with the
            // offending values in the message.
            if(Float.isNaN(position.x) || Float.isNaN(position.y) || Float.isNaN(degrees)) {
                throw new IllegalStateException("Bad location: " + position.x  + "," + position.y + ", degrees=" + degrees + ", timedelta=" + timeStep);
            }
        }
    }

    public static void init() {
    }

    /**
     * Returns false only when some collision group lies completely inside the world bounds.
     */
    public final boolean isPartlyOffScreen() {
        // Tests against the rectangle from (0, 0) to (world.width, world.height); the left edge is
        // fixed at 0 inside overlapsRect.
        return overlapsRect(0,   world.width - 0, world.height - 0);
    }

    /**
     * A ball whose whole radius lies beyond one edge returns true at once; otherwise each circle
     * group is checked, and the method returns false as soon as a group has no circle lying wholly
     * beyond any single edge.
     */
    public final boolean overlapsRect(float top, float right, float bottom) {
        float x = position.x;
        float y = position.y;
        if(x + radius < 0) {
            return true;
        }
        if(x - radius >= right) {
            return true;
        }
        if(y + radius < top) {
            return true;
        }
        if(y - radius >= bottom) {
            return true;
        }

        // Converts degrees to radians with pi/180 and negates the result, matching the rotation
        // used in shapesCollide.
        final float degrees = -this.degrees * 0.017453292F;

        float cos = (float)Math.cos(degrees);
        float sin = (float)Math.sin(degrees);

        for(HitCircle[] cc : airCraftDef.collisionCircles) {
            boolean ok = false;
            for(HitCircle c : cc) {
                // Rotates the circle's local offset by the heading and moves it to the ball; at 90
                // degrees cos is 0 and sin is -1, so an offset of (10, 0) lands at (x, y + 10).
                final float cx = c.x * cos + c.y * sin + x;
                final float cy = -c.x * sin + c.y * cos + y;

                if(cx + c.radius < 0) {
                    ok = true;
                }
                else if(cx - c.radius >= right) {
                    ok = true;
                }
                else if(cy + c.radius < top) {
                    ok = true;
                }
                else if(cy - c.radius >= bottom) {
                    ok = true;
                }
            }
            // This group had no circle wholly beyond an edge, so the shape is not counted as off
            // screen.
            if(!ok) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing when p equals the current position, leaving velocity unchanged too; otherwise
     * velocity is set first, so a zero vector throws before position moves.
     */
    public final void moveTo(Point2D p, Point2D velocity) {
        if(!p.equals(position)) {
            setVelocityFrom(velocity);
            position.set(p);
        }
    }

    /**
     * Sets velocity from a point
     */
    public final void setVelocityFrom(Point2D endPoint) {
        setVelocity(endPoint.x, endPoint.y);
    }

    /**
     * A zero vector throws IllegalArgumentException before velocity is touched, so velocity keeps
     * its old value on failure.
     */
    public final void setVelocity(float x, float y) {
        if(x == 0 && y == 0) {
            throw new IllegalArgumentException("Zero speed not allowed");
        }
        velocity.set(x, y).setLength(maxSpeed);
    }

    /** Attaches the clock; hasTimer() is true from then on. */
    public final void setTimer(ClockTimer clock) {
        addObject(clock);
        timer = clock.timeLeft;
    }

    /**
     * timer is copied once from clock.timeLeft in setTimer and is not changed in this class
     * afterwards, so a clock attached with no positive time left leaves this false.
     */
    public final boolean hasTimer() {
        return timer > 0;
    }

    /**
     * Two shapes collide when some group of a and some group of b overlap completely: every circle
     * in the group from a must touch every circle in the group from b. Squared distances avoid a
     * square root; for example, radii 5 and 5 with centres 8 apart give 64 <= 100, a hit.
     */
    static boolean shapesCollide(final Point2D p1, final float degrees1, final HitCircle[][] a, final Point2D p2, final float degrees2, final HitCircle[][] b) {
        final float r1 = -degrees1 * 0.017453292F;
        final float cos1 = (float)Math.cos(r1);
        final float sin1 = (float)Math.sin(r1);
        final float r2 = -degrees2 * 0.017453292F;
        final float cos2 = (float)Math.cos(r2);
        final float sin2 = (float)Math.sin(r2);

        for(HitCircle[] circlesA : a) {
            for(HitCircle[] circlesB : b) {
                boolean hit = true;
                for(HitCircle ca : circlesA) {
                    for(HitCircle cb : circlesB) {
                        float ax = ca.x * cos1 + ca.y * sin1 + p1.x;
                        float ay = -ca.x * sin1 + ca.y * cos1 + p1.y;
                        float bx = cb.x * cos2 + cb.y * sin2 + p2.x;
                        float by = -cb.x * sin2 + cb.y * cos2 + p2.y;
                        final float ddx = ax - bx;
                        final float ddy = ay - by;

                        final float rs2 = (ca.radius + cb.radius) * (ca.radius + cb.radius);
                        final float distance2 = ((ddx * ddx) + (ddy * ddy));

                        hit &= (distance2 <= rs2);
                    }
                }
                // One fully overlapping pair of groups is enough; the remaining pairs are not
                // examined.
                if(hit) {
                    return true;
                }
            }
        }


        return false;
    }

    @Override
    public final void reset() {
        super.reset();
        // Releases the behaviour and clears it, which is why update throws if BallWorld steps this
        // ball again before a new behaviour is set.
        if(behaviour != null) {
            behaviour.release();
            behaviour = null;
        }

        if(sprite != null) {
            sprite.duration = Integer.MIN_VALUE;
        }
    }

    @Override
    public String toString() {
        return "[x=" + position.x + ",y=" + position.y + ",color=" + color + ", airCraftDef=" + airCraftDef + ",]";
    }

    public final void setDegrees(float degreesTarget) {
        // NaN or infinite headings are reported through ExceptionHandler and replaced by 0 instead
        // of thrown, so bad input here never reaches the NaN check in update.
        if(Float.isNaN(degreesTarget)) {
            ExceptionHandler.handleCaughtException(new IllegalStateException("degreesbeing set to NaN, degreesTarget=" + degreesTarget));
            this.degrees = 0;
        }
        else if(Float.isInfinite(degreesTarget)) {
            ExceptionHandler.handleCaughtException(new IllegalStateException("degrees being set to infinite, degreesTarget=" + degreesTarget));
            this.degrees = 0;
        }
        else {
            degrees = degreesTarget;
        }
    }
}
