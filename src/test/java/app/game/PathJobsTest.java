package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: drawing paths with a finger, landing, flying without a path. */
@RunWith(RobolectricTestRunner.class)
public class PathJobsTest {

    @Test
    public void pathToMatchingRunwaySnapsAndThePlaneLands() throws Exception {
        PlaneMoves.seed(11);
        GameDriver d = GameDriver.start();
        final GameScreen g = d.startLevel(MapMetaData.greenFields);
        final Ball b = PlaneMoves.waitForPlanes(d, g, 1)[0];
        PolylinePath r = PlaneMoves.runway(g, b, true);
        PlaneMoves.drawToRunway(d, b, r);
        assertSame(r, ((BallPathController) b.behaviour).snapTarget);
        PlaneMoves.playUntil(d, 30000, () -> g.landedCount.getValue() > 0);
        assertEquals(1, g.landedCount.getValue());
        assertEquals(GameContext2.audio.delayFor(1), g.scoreMultiplier, 0f);
        assertTrue(!b.active);
    }

    @Test
    public void wrongRunwayDoesNotSnapAndAPlaneWithoutPathFliesStraightAndTurnsAtTheEdge() throws Exception {
        PlaneMoves.seed(11);
        GameDriver d = GameDriver.start();
        final GameScreen g = d.startLevel(MapMetaData.greenFields);
        final Ball b = PlaneMoves.waitForPlanes(d, g, 1)[0];
        PolylinePath wrong = PlaneMoves.runway(g, b, false);
        PlaneMoves.drawToRunway(d, b, wrong);
        BallPathController c = (BallPathController) b.behaviour;
        assertNull(c.snapTarget);
        // The path ends on the runway; from there the plane flies straight on until it meets an edge.
        PlaneMoves.playUntil(d, 60000, () -> c.bezierPath.isFinished());
        final float vx = Math.signum(b.velocity.x), vy = Math.signum(b.velocity.y);
        final float dir = b.velocity.angle(); System.out.println("END " + b.position + " " + b.velocity + " t=" + g.world.elapsed);
        PlaneMoves.playUntil(d, 60000, () -> Math.signum(b.velocity.x) != vx || Math.signum(b.velocity.y) != vy
                || Math.abs(b.velocity.angle() - dir) > 0.001f);
        assertTrue(b.position + " " + b.velocity + " " + vx + "," + vy + " t=" + g.world.elapsed + " lives " + g.remainingLives.getValue() + " act " + b.active + " rm " + b.toBeRemoved, Math.signum(b.velocity.x) == -vx || Math.signum(b.velocity.y) == -vy);
        float r = b.radius;
        assertTrue(b.position.x < r + 5 || b.position.y < r + 5 || b.position.x > g.world.width - r - 5
                || b.position.y > g.world.height - r - 5);
        assertEquals(0, g.landedCount.getValue());
    }
}
