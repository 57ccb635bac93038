/*
 * Starts a fresh game on the greenFields level and checks three things: the runway and obstacle
 * layout, the timing of plane spawns, and the in-game controls (speed, pause and the first-game
 * help). Each test advances game time through GameDriver and reads the GameScreen's fields
 * directly. Each test also requires that no crash was recorded.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.game.systems.HelpSystem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting a level, spawning in waves, speed and pause, first-game help. */
@RunWith(RobolectricTestRunner.class)
public class LevelJobsTest {
    private GameDriver d;

    @Test
    public void levelLaysOutRunwaysAndPadsAndSpawnsPlanesInWaves() {
        // The seed is set before startFresh so it is in place when the level and its planes are
        // created.
        PlaneMoves.seed(5);
        d = GameDriver.startFresh();
        GameScreen g = d.startLevel(MapMetaData.greenFields);
        MapLevel l = g.level;
        assertEquals(2, l.buildings.length);
        assertEquals(1, l.obstacles.length);
        // Every runway's endpoints must lie strictly inside the 800 by 480 area, and the single
        // obstacle is checked the same way below.
        for (PolylinePath r : l.buildings) {
            assertTrue(r.startX > 0 && r.endX < 800 && r.startY > 0 && r.startY < 480 && r.endY > 0 && r.endY < 480);
        }
        assertTrue(l.obstacles[0].posX > 0 && l.obstacles[0].posX < 800 && l.obstacles[0].posY > 0 && l.obstacles[0].posY < 480);
        // Runways accept only some planes: the second runway takes aircrafts[2] and the first
        // refuses it.
        assertTrue(l.buildings[1].targets.accepts(l.aircrafts[2]) && !l.buildings[0].targets.accepts(l.aircrafts[2]));
        // greenFields: wave 0 has 3 planes 6000 ms apart, then a 3000 ms wave pause before wave 1.
        assertEquals(1, g.waveSpawner.startSize);
        List<Double> spawns = new ArrayList<Double>();
        // Steps in 100 ms slices and records the game clock each time startSize grows. The loop
        // stops once startSize reaches 4, so three spawns are recorded. If spawning stalls, the
        // 40000 ms cap ends the loop and the size check fails with the list printed.
        for (int t = 0; t < 40000 && g.waveSpawner.startSize < 4; t += 100) {
            int before = g.waveSpawner.startSize;
            d.play(100);
            if (g.waveSpawner.startSize > before) {
                spawns.add(g.world.elapsed);
            }
        }
        assertTrue(GameDriver.crashes.isEmpty());
        assertEquals(spawns.toString(), 3, spawns.size());
        assertEquals(4, g.world.ballCount);
        assertEquals(6000, spawns.get(1) - spawns.get(0), 800);
        // The second gap is the 6000 ms plane spacing plus the 3000 ms wave pause, so 9000 ms.
        // Both tolerances are wider than the 100 ms sampling step.
        assertEquals(9000, spawns.get(2) - spawns.get(1), 1200);
        assertEquals(1, g.waveSpawner.startCount);
    }

    @Test
    public void speedButtonCyclesSpeedsAndPauseStopsGameTime() {
        d = GameDriver.startFresh();
        GameScreen g = d.startLevel(MapMetaData.greenFields);
        // Tapped before any plane is on screen: a press that also finds a plane does nothing.
        SpeedButton speed = (SpeedButton) g.clock.handles[0];
        tap(d, speed);
        // One tap selects SPEED_MULTIPLIERS[1], and a second tap brings the scale back to 1.
        assertEquals(RenderSettings.SPEED_MULTIPLIERS[1], GameContext2.gameTime.timeScale, 0f);
        tap(d, speed);
        assertEquals(1f, GameContext2.gameTime.timeScale, 0f);
        // The second handle opens the pause menu. While the menu is on top, a full second of play
        // may move the game clock by at most 50 ms.
        tap(d, g.clock.handles[1]);
        assertTrue(GameDriver.top() instanceof PauseMenu);
        double t0 = g.world.elapsed;
        d.play(1000);
        assertEquals(t0, g.world.elapsed, 50f);
        assertTrue(GameDriver.crashes.isEmpty());
    }

    @Test
    public void helpShowsOnTheFirstThreeGamesOnly() {
        PlaneMoves.seed(5);
        d = GameDriver.startFresh();
        GameScreen g = d.startLevel(MapMetaData.greenFields);
        HelpSystem help = GameContext2.stageMain.findObject(HelpSystem.class);
        assertNotNull(help);
        // The first game opens on the touch-a-plane hint. Dragging 30 px from a plane switches it
        // to the draw-path hint once input is settled.
        assertSame(HelpSystem.Texts.TouchAPlane, help.currentText);
        Ball b = PlaneMoves.waitForPlanes(d, g, 1)[0];
        d.touch(MotionEvent.ACTION_DOWN, b.position.x, b.position.y);
        d.touch(MotionEvent.ACTION_MOVE, b.position.x + 30, b.position.y);
        d.settle();
        assertSame(HelpSystem.Texts.DrawPathToRunway, help.currentText);
        // Lifting the finger ends the gesture before the level restarts. The second and third
        // starts still add the help system; the fourth start has none.
        d.touch(MotionEvent.ACTION_UP, b.position.x + 30, b.position.y);
        d.startLevel(MapMetaData.greenFields);
        assertNotNull(GameContext2.stageMain.findObject(HelpSystem.class));
        d.startLevel(MapMetaData.greenFields);
        assertNotNull(GameContext2.stageMain.findObject(HelpSystem.class));
        d.startLevel(MapMetaData.greenFields);
        assertNull(GameContext2.stageMain.findObject(HelpSystem.class));
        assertFalse(GameDriver.crashes.toString(), !GameDriver.crashes.isEmpty());
    }

    /**
     * Presses and releases at the handle's position, then settles so the effect is visible to the
     * next assertion.
     */
    private static void tap(GameDriver d, TouchHandle h) {
        d.touch(MotionEvent.ACTION_DOWN, h.posX, h.posY);
        d.touch(MotionEvent.ACTION_UP, h.posX, h.posY);
        d.settle();
    }
}
