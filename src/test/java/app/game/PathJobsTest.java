package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: drawing paths with a finger, landing, flying without a path. */
@RunWith(RobolectricTestRunner.class)
public class PathJobsTest {
    private GameDriver d;

    /** The GL thread would go on running this game into the next test. */
    @After
    public void stopGlThread() {
        d.glView.glThread.requestExit();
    }

    @Test
    public void pathToMatchingRunwaySnapsAndThePlaneLands() throws Exception {
        PlaneMoves.seed(11);
        d = GameDriver.startFresh();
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
        d = GameDriver.startFresh();
        final GameScreen g = d.startLevel(MapMetaData.greenFields);
        final Ball b = PlaneMoves.waitForPlanes(d, g, 1)[0];
        PolylinePath wrong = PlaneMoves.runway(g, b, false);
        PlaneMoves.drawToRunway(d, b, wrong);
        BallPathController c = (BallPathController) b.behaviour;
        assertNull(c.snapTarget);
        assertEquals(0, g.landedCount.getValue());
        // A new path to 60 units from the nearer side edge, heading for it; past its end the plane flies on straight.
        float w = g.world.width, x = b.position.x, y = b.position.y;
        float tx = x < w / 2 ? 60 : w - 60, ty = Math.max(120, Math.min(y, g.world.height - 120));
        d.drag(x, y, (x + tx) / 2, (y + ty) / 2, tx, ty);
        PlaneMoves.playUntil(d, 40000, () -> c.bezierPath.isFinished());
        assertTrue(c.bezierPath.isFinished());
        final float vx = b.velocity.x, vy = b.velocity.y;
        PlaneMoves.playUntil(d, 10000, () -> Math.signum(b.velocity.x) != Math.signum(vx));
        assertEquals(-vx, b.velocity.x, 1e-4f);
        assertEquals(vy, b.velocity.y, 1e-4f);
        assertTrue(Math.min(b.position.x, w - b.position.x) < 150);
        assertEquals(1, g.remainingLives.getValue());
    }
}
