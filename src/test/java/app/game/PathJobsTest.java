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
    private GameDriver d;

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
        assertTrue(((BallPathController) b.behaviour).bezierPath.isFinished());
        final float vx = b.velocity.x, vy = b.velocity.y;
        for (int i = 0; i < 100 && b.velocity.x == vx && b.velocity.y == vy; i++) {
            float x = b.position.x, y = b.position.y;
            d.play(100);
            if (b.velocity.x == vx && b.velocity.y == vy) { // straight on along its velocity
                assertEquals(Math.atan2(vy, vx), Math.atan2(b.position.y - y, b.position.x - x), 1e-3);
            }
        }
        BallWorld w = b.world;
        // Turned back at an edge (within an eighth of the screen): the component towards it reversed, the other kept.
        if (b.velocity.y == -vy) {
            assertEquals(vx, b.velocity.x, 0f);
            assertTrue(vy < 0 ? b.position.y - b.radius < w.height / 8 : b.position.y + b.radius > w.height * 7 / 8);
        } else {
            assertEquals(-vx, b.velocity.x, 0f);
            assertEquals(vy, b.velocity.y, 0f);
            assertTrue(vx < 0 ? b.position.x - b.radius < w.width / 8 : b.position.x + b.radius > w.width * 7 / 8);
        }
        d.play(500); // the heading turns to the new direction
        assertEquals(Math.toDegrees(Math.atan2(b.velocity.y, b.velocity.x)), b.degrees, 0.5);
        assertEquals(1, g.world.ballCount);
        assertTrue(GameDriver.crashes.isEmpty());
    }
}
