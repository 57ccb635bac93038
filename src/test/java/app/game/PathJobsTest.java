/*
 * Plays greenFields with a fixed seed and checks plane movement through the BallPathController
 * behaviour. A path drawn onto a runway that accepts the plane snaps to it and lands the plane. A
 * path onto one that does not accept it stays unfinished. A plane with no path flies straight and
 * turns back near an edge. Plane state is read on the GL thread through onGl.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawing paths with a finger, landing, flying without a path. */
@RunWith(RobolectricTestRunner.class)
public class PathJobsTest {
    private GameDriver d;

    @Test
    public void pathToMatchingRunwaySnapsAndThePlaneLands() throws Exception {
        PlaneMoves.seed(11);
        d = GameDriver.startFresh();
        final GameScreen g = d.startLevel(MapMetaData.greenFields);
        final Ball b = PlaneMoves.waitForPlanes(d, g, 1)[0];
        // True asks for a runway this plane may land on; the second test passes false for one it
        // may not.
        PolylinePath r = PlaneMoves.runway(g, b, true);
        PlaneMoves.drawToRunway(d, b, r);
        assertSame(r, ((BallPathController) b.behaviour).snapTarget);
        PlaneMoves.playUntil(d, 30000, () -> g.landedCount.getValue() > 0);
        assertEquals(1, g.landedCount.getValue());
        // One landing is counted once, and the multiplier matches what alertTracker gives for one.
        assertEquals(GameContext2.alertTracker.scoreMultiplierFor(1), g.scoreMultiplier, 0f);
        assertTrue(!b.active);
    }

    @Test
    public void pathToARunwayOfAnotherTypeDoesNotSnap() throws Exception {
        PlaneMoves.seed(11);
        d = GameDriver.startFresh();
        final GameScreen g = d.startLevel(MapMetaData.greenFields);
        final Ball b = PlaneMoves.waitForPlanes(d, g, 1)[0];
        PolylinePath wrong = PlaneMoves.runway(g, b, false);
        PlaneMoves.drawToRunway(d, b, wrong);
        BallPathController c = (BallPathController) b.behaviour;
        assertNull(c.snapTarget);
        assertTrue(!c.bezierPath.isFinished());
        assertEquals(0, g.landedCount.getValue());
    }

    @Test
    public void planeWithoutPathFliesStraightAndTurnsAtTheEdge() throws Exception {
        PlaneMoves.seed(11);
        d = GameDriver.startFresh();
        final GameScreen g = d.startLevel(MapMetaData.greenFields);
        PlaneMoves.playUntil(d, 5000, () -> g.world.ballCount > 0);
        d.onGl(() -> g.waveSpawner.time = Double.MAX_VALUE); // no further spawns: this plane flies alone
        final Ball b = PlaneMoves.waitForPlanes(d, g, 1)[0];
        // A finished path at the start means the plane has no drawn path to follow.
        assertTrue(((BallPathController) b.behaviour).bezierPath.isFinished());
        float[] s = state(b);
        final float vx = s[2], vy = s[3];
        // Plays up to 80 half-second steps (40 s) and stops at the first step where either
        // velocity component changes sign. Until then, each step's movement must point along the
        // starting velocity within 1e-3 radians.
        for (int i = 0; i < 80 && Math.signum(s[2]) == Math.signum(vx) && Math.signum(s[3]) == Math.signum(vy); i++) {
            float[] before = s;
            d.play(500);
            s = state(b);
            if (Math.signum(s[2]) == Math.signum(vx) && Math.signum(s[3]) == Math.signum(vy)) { // straight on
                assertEquals(Math.atan2(vy, vx), Math.atan2(s[1] - before[1], s[0] - before[0]), 1e-3);
            }
        }
        BallWorld w = b.world;
        // Turned back at an edge (within an eighth of the screen), or at both in a corner: each component
        // towards an edge reversed, the other kept.
        boolean xTurned = Math.signum(s[2]) != Math.signum(vx), yTurned = Math.signum(s[3]) != Math.signum(vy);
        assertTrue(xTurned || yTurned);
        // A reversed component must equal exactly the negated starting value, and the other
        // component is unchanged.
        assertEquals(xTurned ? -vx : vx, s[2], 1e-4);
        assertEquals(yTurned ? -vy : vy, s[3], 1e-4);
        // The turn happened near the edge being approached. With a width of 800, the left check
        // needs x minus radius below 100 and the right check needs x plus radius above 700.
        assertTrue(!xTurned || (vx < 0 ? s[0] - b.radius < w.width / 8 : s[0] + b.radius > w.width * 7 / 8));
        assertTrue(!yTurned || (vy < 0 ? s[1] - b.radius < w.height / 8 : s[1] + b.radius > w.height * 7 / 8));
        d.play(500); // the heading turns to the new direction
        s = state(b);
        // After another 500 ms, the heading in degrees matches the velocity direction within half
        // a degree.
        assertEquals(Math.toDegrees(Math.atan2(s[3], s[2])), s[4], 0.5);
        assertEquals(1, g.world.ballCount);
        assertTrue(GameDriver.crashes.isEmpty());
    }

    /** Position, velocity and heading of the plane, read on the GL thread between frames. */
    private float[] state(final Ball b) {
        // The array carries the five values out of the GL lambda, since the lambda cannot assign
        // local variables.
        final float[] s = new float[5];
        d.onGl(() -> {
            s[0] = b.position.x;
            s[1] = b.position.y;
            s[2] = b.velocity.x;
            s[3] = b.velocity.y;
            s[4] = b.degrees;
        });
        return s;
    }
}
