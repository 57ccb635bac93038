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

/** Issue 5: the specials, those the maps send in their special waves and the others. */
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
            for (int tries = 0; tries < 8 && seen.size() < map.specials.length; tries++) {
                final GameScreen g = d.startLevel(map);
                PlaneMoves.waitForPlanes(d, g, 1);
                final int balls = g.world.ballCount;
                // What the wave change sets when a special wave comes; the next spawn is the special.
                d.onGl(new Runnable() {
                    public void run() {
                        g.waveSpawner.paused = true;
                        g.waveSpawner.time = 0;
                    }
                });
                d.frames(2);
                d.settle();
                SpecialType picked = GameContext2.renderer.selectedType;
                seen.add(picked);
                Ball last = g.world.balls.items[g.world.ballCount - 1];
                String where = map.name + " " + picked;
                switch (picked) {
                    case Zeppelin:
                        assertEquals(where, AirCraftTypeDef.Zeppelin, last.airCraftDef.type);
                        break;
                    case BlackBird:
                        assertEquals(where, AirCraftTypeDef.BlackBird, last.airCraftDef.type);
                        break;
                    case Doctor:
                        assertEquals(where, AirCraftTypeDef.DoctorTwoPropeller, last.airCraftDef.type);
                        assertTrue(where, !last.locked);
                        break;
                    case TooMuchFuelPlane:
                        assertTrue(where, !last.alive && last.hasTimer());
                        break;
                    case Static:
                        assertEquals(where, balls, g.world.ballCount);
                        boolean found = false;
                        for (int k = 0; k < g.world.ballCount; k++) {
                            found |= g.world.balls.items[k].findObject(WarningNoiseEffect.class) != null;
                        }
                        assertTrue(where, found);
                        break;
                    case DeathCloud:
                        assertNotNull(where, GameContext2.stageHud.findObject(DeathCloud.class));
                        break;
                    default:
                        throw new AssertionError(where);
                }
                d.play(2000);
                assertTrue(where + GameDriver.crashes, GameDriver.crashes.isEmpty());
            }
            assertEquals(map.name, map.specials.length, seen.size());
        }
    }
    @Test
    public void specialsNoMapSendsWorkWhenCreated() {
        PlaneMoves.seed(3);
        d = GameDriver.startFresh();
        final GameScreen g = d.startLevel(MapMetaData.greenFields);
        PlaneMoves.waitForPlanes(d, g, 2);
        d.onGl(new Runnable() {
            public void run() {
                SporeCloud.spawnSporeCloud();
                MeteorBlast.spawnMeteorBlast();
                Meteor.spawnMeteor();
                NumberedBallsSpecial.startRound();
                LinkedBallsSpecial.spawnPair();
            }
        });
        assertTrue(GameDriver.crashes.toString(), GameDriver.crashes.isEmpty());
        ObjectManager hud = GameContext2.stageHud;
        assertNotNull(hud.findObject(SporeCloud.class));
        assertNotNull(hud.findObject(MeteorBlast.class));
        assertNotNull(hud.findObject(Meteor.class));
        assertNotNull(hud.findObject(NumberedBallsSpecial.class));
        assertNotNull(hud.findObject(LinkedBallsSpecial.class));
        d.play(3000);
        assertTrue(GameDriver.crashes.toString(), GameDriver.crashes.isEmpty());
    }
}
