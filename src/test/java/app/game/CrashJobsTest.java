/*
 * Tests collisions on Green Fields with a seeded plane generator. One test lands a plane, then
 * crashes two others until the lives are gone, and checks what the game-over screen and the prefs
 * keep. The other test stores alerts and checks that a near miss uses one and marks both planes.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collisions, the end of a game and what it keeps, near-miss alerts. */
@RunWith(RobolectricTestRunner.class)
public class CrashJobsTest {
    private GameDriver d;

    @Test
    public void crashEndsTheLifeAndGameOverKeepsScoreHighscoreStatsAndAchievementProgress() throws Exception {
        // A fixed seed keeps the planes that appear the same on each run.
        PlaneMoves.seed(11);
        d = GameDriver.startFresh();
        final GameScreen g = d.startLevel(MapMetaData.greenFields);
        Ball first = PlaneMoves.waitForPlanes(d, g, 1)[0];
        PlaneMoves.drawToRunway(d, first, PlaneMoves.runway(g, first, true));
        PlaneMoves.playUntil(d, 30000, () -> g.landedCount.getValue() > 0);
        Achievement ach = GameContext2.achievementListener.achievement;
        // greenFields' first achievement counts Jumbo4Engine_Blue landings.
        assertEquals(ach instanceof AircraftAchievement && ((AircraftAchievement) ach).aircraft == first.airCraftDef.type ? 1 : 0,
                ach.currentProgress.getValue());
        Ball[] two = PlaneMoves.waitForPlanes(d, g, 2);
        PlaneMoves.collide(d, two[0], two[1]);
        PlaneMoves.playUntil(d, 30000, () -> g.isOutOfLives());
        assertTrue(g.isOutOfLives());
        assertTrue(two[0].paused && two[1].paused);
        // No coins, so no continue offer: the game-over screen follows 2.5 s (real time) later.
        for (long end = System.currentTimeMillis() + 8000; !(GameDriver.top() instanceof GameOverScreen)
                && System.currentTimeMillis() < end; ) {
            d.play(200);
        }
        d.settle();
        assertTrue(GameDriver.top() instanceof GameOverScreen);
        assertTrue(d.text().contains("1"));
        MapMetaData map = MapMetaData.greenFields;
        // The high score of 1 is stored under a key suffixed with the map's uniqueId.
        assertEquals(1, CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.highScorePref.withSuffix(map.uniqueId + "")).getValue());
        assertEquals(1, MessageOfDay.prefs.getCount("totalLandedPlanes", MaskedInt.ZERO).getValue());
        assertTrue(GameDriver.crashes.isEmpty());
    }

    @Test
    public void nearMissUsesAStoredAlertAndShowsTheWarning() throws Exception {
        PlaneMoves.seed(11);
        d = GameDriver.startFresh();
        CloudDeviceRegistry prefs = CloudDeviceRegistryHolder.getInstance();
        for (MapMetaData m : MapMetaData.allMaps) {
            prefs.setValue(GamePrefs.mapRankPref.withSuffix(m.uniqueId + ""), new MaskedFloat(2));
        }
        // Three stored alerts are added under index 0, with rank 2 on every map so that they can
        // be used.
        prefs.incrementDecimal(GamePrefs.numAlertsPref.withSuffix("0"), new MaskedInt(3));
        final GameScreen g = d.startLevel(MapMetaData.greenFields);
        assertEquals(2, GameContext2.alertTracker.getRemaining(AlertTypes.RED_ALERT));
        final Ball[] two = PlaneMoves.waitForPlanes(d, g, 2);
        PlaneMoves.collide(d, two[0], two[1]);
        // Play stops when an alert is used or the lives run out, whichever comes first.
        PlaneMoves.playUntil(d, 30000, () -> GameContext2.alertTracker.usedAlerts[0] > 0 || g.isOutOfLives());
        assertEquals(1, GameContext2.alertTracker.usedAlerts[0]);
        // Using one alert lowers the stored count from 3 to 2.
        assertEquals(2, prefs.getValue(GamePrefs.numAlertsPref.withSuffix("0")).getValue());
        assertNotNull(two[0].findObject(WarningPlaneRenderer.class));
        assertNotNull(two[1].findObject(WarningPlaneRenderer.class));
        assertTrue(GameDriver.crashes.isEmpty());
    }
}
