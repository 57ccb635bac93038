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
}
