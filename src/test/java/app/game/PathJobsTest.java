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
        assertEquals(0, g.landedCount.getValue());
        // A new path to 60 units from the nearest edge, heading for it; past its end the plane flies on straight.
        float w = g.world.width, h = g.world.height, x = b.position.x, y = b.position.y;
        float m = Math.min(Math.min(x, w - x), Math.min(y, h - y));
        float tx = m == x ? 60 : m == w - x ? w - 60 : x, ty = m == y ? 60 : m == h - y ? h - 60 : y;
        d.drag(x, y, (x + tx) / 2, (y + ty) / 2, tx, ty);
        PlaneMoves.playUntil(d, 20000, () -> c.bezierPath.isFinished());
        final float vx = Math.signum(b.velocity.x), vy = Math.signum(b.velocity.y);
        final float dir = b.velocity.angle();
        PlaneMoves.playUntil(d, 10000, () -> Math.abs(b.velocity.angle() - dir) > 0.001f);
        assertTrue(Math.signum(b.velocity.x) == -vx || Math.signum(b.velocity.y) == -vy);
        assertTrue(b.position + " r=" + b.radius + " v=" + b.velocity + " t=" + tx + "," + ty + " cur " + g.world.cursorX + "," + g.world.cursorY, Math.min(Math.min(b.position.x, w - b.position.x), Math.min(b.position.y, h - b.position.y)) < b.radius + 5);
        assertEquals(1, g.remainingLives.getValue());
    }
}
