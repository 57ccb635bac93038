package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.achievements.Achievements;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Achievements completed by landings, paid at game over, followed by the next one. */
@RunWith(RobolectricTestRunner.class)
public class AchievementJobsTest {

    @Test
    public void lastLandingOfATypeCompletesTheAchievementPaysItsRewardAndTheNextOneFollows() throws Exception {
        // A fixed seed makes the same planes arrive on every run, so the first plane matches the
        // achievement's aircraft.
        PlaneMoves.seed(11);
        GameDriver d = GameDriver.startFresh();
        MapMetaData map = MapMetaData.greenFields;
        List<Achievement> all = AchievementFactory.buildAchievements(map);
        // greenFields #5: land 75 Jumbo4Engine_Blue in total (its share of the map's aircraft lifetime);
        // stored as earlier games leave it, one landing short.
        AircraftAchievement stored = (AircraftAchievement) all.get(5);
        assertEquals(75, stored.goal.getValue());
        // Progress is set one short, at 74 of 75, so the single landing below completes it.
        stored.pending.reset(stored.goal.getValue() - 1);
        Achievements.applyAchievement(stored, false);

        final GameScreen g = d.startLevel(map);
        Achievement ach = GameContext2.achievementListener.achievement;
        // The started game carries over the stored 74.
        assertEquals(stored.goal.getValue() - 1, ach.currentProgress.getValue());
        Ball b = PlaneMoves.waitForPlanes(d, g, 1)[0];
        assertSame(stored.aircraft, b.airCraftDef.type);
        PlaneMoves.drawToRunway(d, b, PlaneMoves.runway(g, b, true));
        PlaneMoves.playUntil(d, 30000, () -> g.landedCount.getValue() > 0);
        // One landing brings progress to 75 of 75, which is 1.
        assertEquals(1f, ach.getProgress(), 0f);

        // The crash ends the game, and the game over is when the reward is paid.
        PlaneMoves.crashOne(d, g);
        // Game over; its congratulation card (the achievement, its map's rank) follows.
        String achieved = d.activity.getString(R.string.achieved);
        // Polls for up to 8 s in 200 ms steps until the card reaches the game-over screen.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                && !(GameDriver.top() instanceof GameOverScreen && d.text().contains(achieved)); ) {
            d.play(200);
        }
        assertTrue(GameDriver.top() instanceof GameOverScreen);
        assertTrue(d.text().contains(achieved));
        assertEquals(60, ach.computeReward().getValue());
        // The balance is the rounded-up scoreMultiplierFor(0) plus the reward of 60: for example,
        // 2.5 gives 3 + 60 = 63.
        assertEquals((int) Math.ceil(GameContext2.alertTracker.scoreMultiplierFor(0)) + 60, CurrencyStore.getBalance().getValue());
        Achievement next = Achievements.nextAchievement(map);
        assertEquals(all.get(6).level.getValue(), next.level.getValue());
        assertSame(all.get(6).subType, next.subType);
        // The map's rank: 6 of its achievements done, on the scale of the rank images.
        assertEquals(6f / all.size() * (ScaledBitmapDefinitions.rankDrawables.length - 1), Achievements.getProgress(map), 1e-4f);
        assertTrue(GameDriver.crashes.isEmpty());
    }
}
