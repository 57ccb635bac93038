package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol2.AirControlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinsJobsTest {

    @Before
    public void freshProcess() {
        AdsTestSupport.freshProcess();
    }

    /** Runs the action on the GL thread, as the GUI's click handlers run. */
    private static void onGlThread(GameDriver d, Runnable action) {
        AirControlActivity.getGameController(d.activity).gameEvents.glRenderer.queueEvent(action);
        d.frames(2);
    }

    @Test
    public void mapUnlockSpendsCoinsAndIsRefusedWhenShort() {
        GameDriver d = GameDriver.start();
        MapMetaData map = MapMetaData.canyon;
        onGlThread(d, () -> MapUnlocks.showUnlockDialog(map));
        onGlThread(d, new UnlockMapAction(map));
        assertFalse(MapUnlocks.canUnlock(map));
        assertEquals(0, CurrencyStore.getBalance().getValue());
        assertEquals("need-more-coins dialog over the unlock dialog", 2, MasterGui.getInstance().screens.dialogs.size());

        MapUnlocks.addCoins(new MaskedInt(map.price + 200));
        onGlThread(d, new UnlockMapAction(map));
        assertTrue(MapUnlocks.canUnlock(map));
        assertEquals(200, CurrencyStore.getBalance().getValue());
    }

    @Test
    public void alertPurchaseSpendsCoinsAndIsRefusedWhenShort() {
        GameDriver d = GameDriver.start();
        AlertTypes alert = AlertTypes.RED_ALERT;
        CloudPrefKey<MaskedInt> owned = GamePrefs.numAlertsPref.withSuffix("" + alert.ordinal());
        onGlThread(d, () -> MasterGui.getInstance().queueScreen(new AlertsScreen()));
        Runnable buyTwo = () -> new AlertBuyListener((AlertsScreen) MasterGui.getInstance().screens.screens.peek(), 2, alert).select(0);
        onGlThread(d, buyTwo);
        assertEquals(0, CloudDeviceRegistryHolder.getInstance().getValue(owned).getValue());

        MapUnlocks.addCoins(new MaskedInt(2 * alert.cost + 5));
        onGlThread(d, buyTwo);
        assertEquals(2, CloudDeviceRegistryHolder.getInstance().getValue(owned).getValue());
        assertEquals(5, CurrencyStore.getBalance().getValue());
    }

    @Test
    public void continueTakesItsCostAndGameOverPaysTheLandings() throws Exception {
        PlaneMoves.seed(11);
        GameDriver d = GameDriver.startFresh();
        final GameScreen g = d.startLevel(MapMetaData.greenFields);
        Ball b = PlaneMoves.waitForPlanes(d, g, 1)[0];
        PlaneMoves.drawToRunway(d, b, PlaneMoves.runway(g, b, true));
        PlaneMoves.playUntil(d, 30000, () -> g.landedCount.getValue() > 0);
        MapUnlocks.addCoins(new MaskedInt(1000));
        PlaneMoves.crashOne(d, g);
        d.play(700);
        assertTrue(GameDriver.top() instanceof ContinueScreen);
        d.tap(-1);
        int cost = SpeedThresholds.THRESHOLDS[0];
        assertEquals(1000 - cost, CurrencyStore.getBalance().getValue());

        PlaneMoves.playUntil(d, 10000, () -> PlaneMoves.pressable(g.world.balls.items[0]));
        PlaneMoves.crashOne(d, g);
        d.play(700);
        assertTrue(GameDriver.top() instanceof ContinueScreen);
        d.play(4500); // the offer runs out: game over, paid for the one landing
        assertTrue(GameDriver.top() instanceof GameOverScreen);
        assertEquals(1000 - cost + (int) Math.ceil(GameContext2.audio.delayFor(0)), CurrencyStore.getBalance().getValue());
        assertTrue(GameDriver.crashes.isEmpty());
    }
}
