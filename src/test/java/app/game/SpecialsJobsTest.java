/*
 * For seven maps, plays levels until every special in the map's list has been sent at least once.
 * Each round forces a special wave on the GL thread and then checks what that special put into the
 * world. Each map gets at most eight levels. The seed set first makes the sequence of picks repeat
 * between runs.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.specials.SpecialType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The specials, those the maps send in their special waves and the others. */
@RunWith(RobolectricTestRunner.class)
public class SpecialsJobsTest {
    private GameDriver d;

    @Test
    public void eachMapSpecialAppearsInItsSpecialWave() {
        PlaneMoves.seed(3);
        d = GameDriver.startFresh();
        MapMetaData[] maps = {MapMetaData.canyon, MapMetaData.wheatFields, MapMetaData.greenRiver, MapMetaData.blueOcean,
                MapMetaData.snowCrash, MapMetaData.oasis, MapMetaData.desertForest};
        for (MapMetaData map : maps) {
            java.util.Set<SpecialType> seen = java.util.EnumSet.noneOf(SpecialType.class);
            // Retries stop after eight levels or once every listed special is seen. The set is an
            // EnumSet, so a special picked twice counts once, and the final assert compares its
            // size with the list length.
            for (int tries = 0; tries < 8 && seen.size() < map.specials.length; tries++) {
                final GameScreen g = d.startLevel(map);
                PlaneMoves.waitForPlanes(d, g, 1);
                // An identity set, so the later pass finds balls new to the world by reference,
                // whatever equals does on Ball.
                final java.util.Set<Ball> before = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Ball, Boolean>());
                final java.util.List<Ball> spawned = new java.util.ArrayList<Ball>();
                final SpecialType[] picked = new SpecialType[1];
                final boolean[] noise = new boolean[1];
                // What the wave change sets when a special wave comes, without the wave pause: the next spawn is the special.
                d.onGl(new Runnable() {
                    public void run() {
                        for (int k = 0; k < g.world.ballCount; k++) {
                            before.add(g.world.balls.items[k]);
                        }
                        g.waveSpawner.ended = false;
                        g.waveSpawner.paused = true;
                        g.waveSpawner.time = 0;
                    }
                });
                // Reads the result after the wave state was set. A spawner still paused here means
                // no special wave started, which leaves picked null and fails the assert below.
                d.onGl(new Runnable() {
                    public void run() {
                        picked[0] = g.waveSpawner.paused ? null : GameContext2.specialRound.selectedType;
                        for (int k = 0; k < g.world.ballCount; k++) {
                            Ball b = g.world.balls.items[k];
                            if (!before.contains(b)) {
                                spawned.add(b);
                            }
                            // Noise is ORed over all balls, old and new, because Static spawns no
                            // ball and is recognised only by a WarningNoiseEffect on some ball.
                            noise[0] |= b.findObject(WarningNoiseEffect.class) != null;
                        }
                    }
                });
                assertNotNull(map.name + " no special spawned", picked[0]);
                seen.add(picked[0]);
                String where = map.name + " " + picked[0] + " " + spawned;
                // Last is set only when exactly one ball appeared. With zero or several balls it
                // stays null and the plane cases fail on it. Static expects no ball, and
                // DeathCloud looks in the stage HUD instead.
                Ball last = spawned.size() == 1 ? spawned.get(0) : null;
                switch (picked[0]) {
                    case Zeppelin:
                        assertEquals(where, AirCraftTypeDef.Zeppelin, last.airCraftDef.type);
                        break;
                    case BlackBird:
                        assertEquals(where, AirCraftTypeDef.BlackBird, last.airCraftDef.type);
                        break;
                    case Doctor:
                        assertEquals(where, AirCraftTypeDef.DoctorTwoPropeller, last.airCraftDef.type);
                        assertTrue(where, !last.controllable);
                        break;
                    case TooMuchFuelPlane:
                        assertTrue(where, !last.canLand && last.hasTimer());
                        break;
                    case Static:
                        assertTrue(where, spawned.isEmpty() && noise[0]);
                        break;
                    case DeathCloud:
                        assertNotNull(where, GameContext2.stageHud.findObject(DeathCloud.class));
                        break;
                    // Any special outside these six fails the test, so a map listing another
                    // special needs its own case here.
                    default:
                        throw new AssertionError(where);
                }
                // Two seconds of play after each special let crashes show up once it is running.
                d.play(2000);
                assertTrue(where + GameDriver.crashes, GameDriver.crashes.isEmpty());
            }
            assertEquals(map.name, map.specials.length, seen.size());
        }
    }
}
