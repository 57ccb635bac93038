/*
 * Turns press, drag and release callbacks into ball and handle actions. onPress finds the nearest
 * grabbable ball and any handle under the finger. A ball alone starts a drag through beginDrag,
 * and a handle alone fires at once. Drag and release pass finger points to the ball's behaviour,
 * and release fires a still-held handle. releaseTouch then unpins the ball, clears the state and
 * sends TouchUpEvent. All radii are scaled from screen density when the class loads.
 */
package app.game;

import dk.lantevik.aircontrol.game.events.EventListener;

public final class TouchController extends PointHandler {
    private final GameContext inputContext;
    /**
     * Averages 1 with 10 / density: at density 2 it is (1 + 5) / 2 = 3, and at density 10 it is 1.
     */
    private static final float touchScale = (1f + 10f /DisplayMetricsManager.getDensity()) / 2f;
    /**
     * At touchScale 3 this is 120, making handleRadiusSq 14400.
     */
    public static final int handleRadius = (int)(40 * touchScale);
    public static final int handleRadiusSq = handleRadius * handleRadius;
    /**
     * Square of four handle radii: 14400 * 16 = 230400 at touchScale 3.
     */
    public static final int ballRadiusSq = handleRadiusSq * 4 * 4;
    /**
     * At touchScale 3 this is (int)(230400 * 1.3) = 299520.
     */
    public static final int snapDistance = (int)(ballRadiusSq * 1.3f);
    private Ball touchedBall;
    private TouchHandle touchedHandle;
    private boolean dragging;

    public TouchController(GameContext ic) {
        this.inputContext = ic;
    }

    /**
     * Unpins every ball still marked fixed, for use when no touch should be active. The warning is
     * logged only when DeviceInfo.instance.debug is set.
     */
    public static void clearStuckTouches() {
        BallWorld world = GameContext2.gameScreen.world;
        Ball[] balls = world.balls.items;
        int count = world.ballCount;
        for (int i = 0; i < count; i++) {
            Ball b = balls[i];

            if (b.fixed) {
				if (DeviceInfo.instance.debug) {
					DebugLog.warn("FourPixels", "Bad state: Ball is still touched, when nothing should be touching - performing forceclean");
				}
                b.fixed = false;
            }
        }
    }

    /**
     * Any pinned ball is freed before the fields are cleared, so a released ball can be found
     * again by findBallAt.
     */
    public final void releaseTouch() {
        if (touchedBall != null) {
            touchedBall.fixed = false;
        }
        touchedHandle = null;
        touchedBall = null;

        inputContext.onGameEvent(EventListener.GameEvent.TouchUpEvent);
    }

    @Override
    public final void onRelease(float x, float y) {
        if (DebugLog.logTouchEvents) {
            StringBuilder sb = new StringBuilder();
            sb.append("TouchEvent up ");
            sb.append(x);
            sb.append(", ");
            sb.append(y);
        }

        // An ongoing drag gets one last point, passed with true where onDrag passes false.
        if (dragging) {
            if (beginDrag()) {
                touchedBall.behaviour.attach(inputContext.getWorld(), x, y, true);
            }
        }

        if (touchedHandle != null) {
            // A handle fires on release when no drag happened, or when the drag ended on it while
            // it is active.
            if (!dragging || touchedHandle.isActive() && touchedHandle.containsPoint(x, y)) {
                touchedHandle.triggerEffect();
            }
        }

        // clear the touch state
        releaseTouch();
    }

    @Override
    public final void onDrag(float x, float y) {
        if (DebugLog.logTouchEvents) {
            StringBuilder sb = new StringBuilder();
            sb.append("TouchEvent move ");
            sb.append(x);
            sb.append(", ");
            sb.append(y);
        }
        // Each move point reaches the behaviour only when beginDrag accepts it.
        if (beginDrag()) {
            touchedBall.behaviour.attach(inputContext.getWorld(), x, y, false);
        }
    }

    /**
     * The first call on a controllable ball starts the drag and pins it; later calls succeed only for
     * path-controlled balls.
     */
    private boolean beginDrag() {
        boolean valid;
        if (touchedBall == null) {
            valid = false;
        } else if (!dragging && touchedBall.controllable) {
            dragging = true;
            // TouchDownEvent carries the ball as data1 and is sent once per drag, since dragging
            // is now true.
            inputContext.onGameEvent(EventListener.GameEvent.TouchDownEvent.setData1(touchedBall));

            touchedBall.behaviour.restart();
            // Pinning the ball with fixed hides it from findBallAt and from the noise effect's
            // target search until releaseTouch.
            touchedBall.fixed = true;
            valid = true;
        } else {
            // Later calls depend only on the behaviour being a BallPathController, so a ball that
            // stopped being controllable mid-drag still receives points.
            valid = touchedBall.behaviour instanceof BallPathController;
        }

        return valid;
    }

    @Override
    public final void onPress(float x, float y) {
        if (DebugLog.logTouchEvents) {
            new StringBuilder().append("TouchEvent down ").append(x).append(", ").append(y);
        }
        // findBallAt resets dragging to false, so it must run before beginDrag for each press to
        // start a new gesture.
        touchedBall = findBallAt(x, y);
        touchedHandle = findHandleAt(x, y);

        // nothing happens yet when both a ball and a handle are hit
        if (touchedBall == null || touchedHandle == null) {
            // When both are hit, neither acts now. The handle fires on release unless a drag moved
            // off it or it became inactive.
            if (touchedBall != null) {
                beginDrag();
            } else if (touchedHandle != null) {
                touchedHandle.triggerEffect();
                // A lone handle fires on press and is cleared so that release does not fire it
                // again.
                touchedHandle = null;
            }
        }
    }

    /**
     * Candidates must be controllable, unpinned, fully on screen and path-controlled. The nearest
     * one inside its grab radius is chosen, with a wider radius allowed for balls near a screen
     * edge.
     */
    private Ball findBallAt(float x, float y) {

        int i = 0;
        final int maxDistanceSq = ballRadiusSq;
        Ball likeliestBall = null;
        Ball[] balls = GameContext2.gameScreen.world.balls.items;
        int count = GameContext2.gameScreen.world.ballCount;
        float bestSquaredDist = Float.MAX_VALUE;
        for (i = 0; i < count; i++) {
            Ball b = balls[i];
            if (!b.controllable || b.fixed || b.isPartlyOffScreen()) {
                continue;
            }
            else if (!(b.behaviour instanceof BallPathController)) {
                continue;
            }

            // Large planes get a wider grab radius; radiusSquared is compared against squared
            // distances.
            float touchRadius = Math.max(b.radiusSquared, handleRadiusSq);
            float sqrDistance = b.position.distanceSquaredTo(x, y);

            // bestSquaredDist only shrinks, so any later pick must be closer than the current one.
            if (sqrDistance < bestSquaredDist) {
                if (sqrDistance < touchRadius) {
                    likeliestBall = b;
                    bestSquaredDist = sqrDistance;
                } else if (sqrDistance < Math.max(maxDistanceSq, b.radiusSquared * 1.4f)) {
                    // outside the touch radius, only balls near the screen edges count
                    int snapDistance = TouchController.snapDistance;
                    float bx = b.position.x;
                    float by = b.position.y;
                    boolean nearEdge = bx < snapDistance || by < snapDistance
                            || Engine.screenConfig.scaleX - snapDistance < bx
                            || Engine.screenConfig.scaleY - snapDistance < by;
                    if (nearEdge) {
                        likeliestBall = b;
                        bestSquaredDist = sqrDistance;
                    }
                }
            }
        }

        Ball touchedBall = null;
        // Only a pick closer than one handle radius is returned: at touchScale 3 a pick at
        // distance 100 (10000) is kept and one at 130 (16900) is not.
        if (bestSquaredDist < handleRadiusSq) {
            touchedBall = likeliestBall;
        }

        this.dragging = false;

        return touchedBall;
    }

    /**
     * Returns the first handle in list order that contains the point. Returns null when getClock
     * gives null or no handle matches.
     */
    private TouchHandle findHandleAt(float x, float y) {
        HandleList clock = this.inputContext.getClock();
        if (clock != null) {
            for (int i = 0; i < clock.count; i++) {
                TouchHandle touchHandle = clock.handles[i];

                if (touchHandle.containsPoint(x, y)) {
                    return touchHandle;
                }
            }
        }

        return null;
    }
}
