package app.game;

import static org.junit.Assert.assertTrue;

import dk.lantevik.util.XorShiftRandom;

/** Gameplay test steps: fixed random seeds, waiting for planes that can be touched, drawing paths to targets. */
final class PlaneMoves {
    private PlaneMoves() {
    }

    static void seed(long s) {
        XorShiftRandom.INSTANCE.setSeed(s);
        DeviceUtil.mersenneRandom.setSeed(s);
    }

    /** A plane the player can press: on screen, controllable, not held, on a path controller. */
    static boolean pressable(Ball b) {
        return b.controllable && !b.fixed && !b.isPartlyOffScreen() && b.behaviour instanceof BallPathController;
    }

    /** Plays until n planes can be pressed (at most 60 s of game time); the first n of them. */
    static Ball[] waitForPlanes(GameDriver d, GameScreen g, int n) {
        // 120 steps of 500 ms give the 60 s of game time.
        for (int k = 0; k < 120; k++) {
            d.play(500);
            // This fails at once with the recorded crashes instead of waiting out the minute.
            assertTrue(GameDriver.crashes.toString(), GameDriver.crashes.isEmpty());
            Ball[] found = new Ball[n];
            int c = 0;
            // Planes are taken in world order, and the search stops at n. The array is rebuilt on
            // every step.
            for (int i = 0; i < g.world.ballCount && c < n; i++) {
                Ball b = g.world.balls.items[i];
                // A press that also hits the speed or pause button does nothing.
                if (pressable(b) && !g.clock.handles[0].containsPoint(b.position.x, b.position.y)
                        && !g.clock.handles[1].containsPoint(b.position.x, b.position.y)) {
                    found[c++] = g.world.balls.items[i];
                }
            }
            // With fewer than n planes found, the next half second is played and the search starts
            // again.
            if (c == n) {
                return found;
            }
        }
        throw new AssertionError("no " + n + " planes to touch");
    }

    /** The first runway that accepts (or, with accepts false, refuses) this plane's type. */
    static PolylinePath runway(GameScreen g, Ball b, boolean accepts) {
        for (PolylinePath p : g.level.buildings) {
            // Runways are tried in building order, and the first one whose answer equals the flag
            // is used.
            if (p.targets.accepts(b.airCraftDef) == accepts) {
                return p;
            }
        }
        throw new AssertionError("no runway for " + b.airCraftDef.type);
    }

    /** Draws from the plane to 80 units before the runway start, then along the runway across its start. */
    static void drawToRunway(GameDriver d, Ball b, PolylinePath r) {
        // The drag goes plane, then a point 80 units back from the runway start, then 25 past it.
        // With start (400, 300) and direction (1, 0), that is (320, 300), then (425, 300).
        d.drag(b.position.x, b.position.y, r.startX - r.dirX * 80, r.startY - r.dirY * 80,
                r.startX + r.dirX * 25, r.startY + r.dirY * 25);
    }

    /** Plays in half seconds until the condition holds, at most ms of game time. */
    static void playUntil(GameDriver d, int ms, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The condition is checked before each step, so if it already holds, no time is played.
        // When time runs out this does not fail; the caller's own assertions do.
        for (int t = 0; t < ms && !done.call(); t += 500) {
            d.play(500);
        }
        assertTrue(GameDriver.crashes.toString(), GameDriver.crashes.isEmpty());
    }

    /** Crashes the first flying plane as the collision check does (on the GL thread). */
    static void crashOne(GameDriver d, final GameScreen g) {
        for (int i = 0; i < g.world.ballCount; i++) {
            final Ball b = g.world.balls.items[i];
            // Only an active, unpaused plane is crashed.
            if (b.active && !b.paused) {
                // onCollide is called with null as the other object.
                d.onGl(() -> g.controller.onCollide(b, null));
                return;
            }
        }
        throw new AssertionError("no plane to crash");
    }

    /** Draws each of two planes to where the other one is, so they meet head-on. */
    static void collide(GameDriver d, Ball a, Ball b) {
        // The start of a is kept, so both paths use positions from before either drag.
        float ax = a.position.x, ay = a.position.y;
        d.drag(ax, ay, b.position.x, b.position.y);
        d.drag(b.position.x, b.position.y, ax, ay);
    }
}
