/*
 * Robolectric tests that play a real level through GameDriver and check what follows a crash. Each
 * test starts a fresh game on greenFields, crashes the first plane, then advances game time and
 * taps buttons to move through ContinueScreen, GameOverScreen and the screens reached from them.
 * Whether coins were added before the crash decides which screen appears. After every test,
 * GameDriver.crashes must still be empty.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;
import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol2.AirControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A crash in a game: the continue offer (with coins) or the game over screen (without). */
@RunWith(RobolectricTestRunner.class)
public class GameOverJobsTest {
    /**
     * Both are replaced before each test, so no test sees another's game.
     */
    GameDriver d;
    GameScreen game;

    @Before
    public void startAGame() {
        d = GameDriver.startFresh();
        game = d.startLevel(MapMetaData.greenFields);
    }

    @After
    public void noCrash() {
        assertTrue(GameDriver.crashes.isEmpty());
    }

    /** Waits for the first plane, then crashes it as the collision check does (on the GL thread). */
    void crash() {
        // Advances 250 ms at a time, for at most 40 steps (10 seconds of game time), until the
        // world holds a plane.
        for (int i = 0; i < 40 && game.world.ballCount == 0; i++) {
            d.play(250);
        }
        final Ball ball = game.world.balls.items[0];
        // The collision is queued on the renderer so onCollide runs on the GL thread, as a real
        // collision would. The two frames that follow let the queued event run.
        AirControlActivity.getGameController(d.activity).gameEvents.glRenderer.queueEvent(new Runnable() {
            public void run() {
                game.controller.onCollide(ball, null);
            }
        });
        d.frames(2);
    }

    void crashToGameOver() {
        crash();
        // Three seconds is long enough for the game over screen to reach the top of the screen
        // stack when no coins were added.
        d.play(3000);
        assertTrue(MasterGui.getInstance().screens.screens.peek() instanceof GameOverScreen);
        d.play(1000); // the score slides in, then the buttons
    }

    @Test
    public void gameOverShowsScoreAndCoinsThenPlaysAgain() {
        crashToGameOver();
        String text = d.text();
        assertTrue(text.contains(d.activity.getString(R.string.game_over)));
        assertTrue(text.contains(d.activity.getString(R.string.score)));
        GameOverScreen over = (GameOverScreen) GameDriver.top();
        boolean noteShown = false; // the game's note: its average fps
        for (int i = 0; i < over.size(); i++) {
            noteShown |= over.getObjectAt(i) == over.extraLayer;
        }
        assertTrue(noteShown && GameDriver.text(over.extraLayer).trim().matches("\\d+"));
        // Tap 3 is play again, which must bring up a new GameScreen rather than the crashed one.
        d.tap(3);
        d.frames(2);
        assertTrue(MasterGui.getInstance().currentScreen instanceof GameScreen);
        assertNotSame(game, MasterGui.getInstance().currentScreen);
    }

    @Test
    public void statsDialogShowsTheGamesFigures() {
        crashToGameOver();
        final GameOverScreen over = (GameOverScreen) GameDriver.top();
        final AirCraftTypeDef[] types = AirCraftTypeDef.values();
        d.onGl(new Runnable() {
            public void run() {
                // The nine counts add up to 30 crashes, and each is stored under a pair of plane
                // types.
                int[] counts = {9, 8, 7, 1, 1, 1, 1, 1, 1}; // 30 crashes of nine pairs
                for (int i = 0; i < counts.length; i++) {
                    Counter crashes = new Counter();
                    crashes.count = counts[i];
                    GameContext2.landingStats.crashCounts.put(new AirCraftTypePair(types[0], types[i]), crashes);
                }
                // Runs on the GL thread so the stats dialog reads the counts just stored.
                over.select(5);
            }
        });
        // The shares are 9/30 = 30, 8/30 = 26.67 and 7/30 = 23.33, shown as 30, 26 and 23 pct. A
        // pair with one crash would show 3 pct, so its absence proves only three pairs are listed.
        String text = d.text();
        assertTrue(text.contains("Flight Time: "));
        // the three pairs that crashed most, whatever the map's order
        assertTrue(text, text.contains(" 30pct") && text.contains(" 26pct") && text.contains(" 23pct") && !text.contains(" 3pct"));
    }

    @Test
    public void gameOverMenuGoesToMapSelect() {
        crashToGameOver();
        d.tap(2);
        assertTrue(GameDriver.top() instanceof MapSelectScreen);
    }

    @Test
    public void rateDialogAfterThirtyFiveGames() {
        // Adding 34 makes this game over the 35th counted, which brings up the rate dialog.
        CloudDeviceRegistryHolder.getInstance().incrementInt(GamePrefs.rateGameCountPref, 34);
        crashToGameOver();
        assertTrue(d.text().contains(d.activity.getString(R.string.rate_the_game)));
        shadowOf(d.activity).clearNextStartedActivities();
        d.tap(-1); // sure: this app's store page
        assertEquals(Intent.ACTION_VIEW, shadowOf(d.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void payingTheContinueOfferContinues() {
        // With coins added, the crash brings up the continue offer instead of game over. Tap -1
        // accepts it.
        MapUnlocks.addCoins(new MaskedInt(1000));
        crash();
        d.play(700);
        assertTrue(GameDriver.top() instanceof ContinueScreen);
        d.tap(-1);
        // Paying must take coins, empty the screen stack, restart the clock and leave lives
        // remaining.
        assertTrue(CurrencyStore.getBalance().getValue() < 1000);
        assertTrue(MasterGui.getInstance().screens.screens.isEmpty());
        assertTrue(game.clock.enabled);
        assertTrue(!game.isOutOfLives());
    }

    @Test
    public void continueBarRunningOutEndsTheGame() {
        MapUnlocks.addCoins(new MaskedInt(1000));
        crash();
        d.play(700);
        assertTrue(GameDriver.top() instanceof ContinueScreen);
        // The continue bar runs out within 4.5 seconds without a tap. The balance stays at 1000,
        // since nothing is charged.
        d.play(4500);
        assertTrue(GameDriver.top() instanceof GameOverScreen);
        assertEquals(1000, CurrencyStore.getBalance().getValue());
    }

    @Test
    public void backOnNeedMoreCoinsBringsTheOfferBackAndItRunsOut() {
        // 250 coins pay the first continue (100), leaving 150, which is short of the second
        // continue's 200. Backing out of the need-more-coins dialog must restore the offer, and
        // letting it run out must charge nothing more.
        MapUnlocks.addCoins(new MaskedInt(250));
        crash();
        d.play(700);
        d.tap(-1); // the first continue, 100 coins
        crash();
        d.play(700);
        d.tap(-1); // the second costs 200, with 150 left
        assertTrue(d.text().contains(d.activity.getString(R.string.need_more_coins)));
        d.back();
        assertTrue(GameDriver.top() instanceof ContinueScreen);
        d.play(4500);
        assertTrue(GameDriver.top() instanceof GameOverScreen);
        assertEquals(150, CurrencyStore.getBalance().getValue());
    }
}
