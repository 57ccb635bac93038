/*
 * Tests the alerts screen by driving the real game through GameDriver. Each test starts a new
 * process whose player already had today's bonus and lets 500 ms of game time pass. Afterwards it
 * asserts that no uncaught exception reached the default handler. openAlerts walks from the main
 * menu to the alerts screen and closes the help shown on the first visit, while buyOne and
 * listener find a buy widget and read the alert type and index behind it. rankTwo and the coin
 * grants set the state that decides whether a buy is refused, paid or sent to the coin store.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alerts screen (the coin counter on the map details) and the coin store behind "need more coins". */
@RunWith(RobolectricTestRunner.class)
public class AlertsJobsTest {
    GameDriver d;

    @Before
    public void start() {
        d = GameDriver.startFresh();
        d.play(500);
    }

    @After
    public void noCrash() {
        assertTrue(GameDriver.crashes.isEmpty());
    }

    /** Main menu, take-off, Green Fields, then the coin counter; the help shows on the first visit. */
    static void openAlerts(GameDriver d) {
        d.tap(12);
        d.tap(GameDriver.find(GameDriver.top().findObject(PageSlider.class).pageStrip, 0));
        d.tap(GameDriver.findListener(GameDriver.top(), CoinCounterPanel.class));
        // The screen stack is checked rather than top(), because on the first visit the help
        // dialog sits above the alerts screen.
        assertTrue(MasterGui.getInstance().screens.screens.peek() instanceof AlertsScreen);
        assertTrue(d.text().contains(d.activity.getString(R.string.alerts)));
        // Back closes only the help dialog here, since the top dialog is closed before any screen.
        d.back();
        assertTrue(GameDriver.top() instanceof AlertsScreen);
    }

    static Widget buyOne() {
        return GameDriver.findListener(GameDriver.top(), AlertBuyListener.class);
    }

    @Test
    public void helpShowsOnTheFirstVisitAndOnTheHelpButton() {
        openAlerts(d);
        d.tap(1);
        assertTrue(d.text().contains(d.activity.getString(R.string.alerts_text).substring(0, 10)));
    }

    /** A player ranked 2 on every map, so both alert types can be bought. */
    static void rankTwo() {
        for (MapMetaData m : MapMetaData.allMaps) {
            // Ranks are stored per map under the rank key suffixed with the map's uniqueId, as a
            // MaskedFloat.
            CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.mapRankPref.withSuffix(m.uniqueId + ""), new MaskedFloat(2f));
        }
    }

    @Test
    public void lockedAlertsCannotBeBoughtYet() {
        openAlerts(d);
        d.tap(2);
        assertTrue(d.text().contains(d.activity.getString(R.string.not_yet)));
    }

    @Test
    public void buyingAnAlertSpendsItsCost() {
        rankTwo();
        MapUnlocks.addCoins(new MaskedInt(5000));
        openAlerts(d);
        Widget buy = buyOne();
        AlertBuyListener l = (AlertBuyListener) listener(buy);
        d.tap(buy);
        // Both assertions read l.index after the tap, so the price is the type's cost times that
        // index; for example, a cost of 100 and an index of 2 leave 4800.
        assertEquals(5000 - l.type.cost * l.index, CurrencyStore.getBalance().getValue());
        assertEquals(l.index, MapUnlocks.alertCost(l.type));
        assertTrue(GameDriver.top() instanceof AlertsScreen);
    }

    static Object listener(Widget w) {
        try {
            // clickListener is private to Widget, so it is read by reflection, and any reflective
            // failure becomes an unchecked exception.
            java.lang.reflect.Field f = Widget.class.getDeclaredField("clickListener");
            f.setAccessible(true);
            return f.get(w);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void buyingWhenShortOpensTheCoinStore() {
        rankTwo();
        openAlerts(d);
        // No coins are granted in this test, so the buy falls short and the need-more-coins dialog
        // opens instead.
        d.tap(buyOne());
        assertTrue(d.text().contains(d.activity.getString(R.string.need_more_coins)));
        d.tap(-1); // purchase
        assertTrue(GameDriver.top() instanceof CoinStoreDialog);
        d.back();
        assertTrue(GameDriver.top() instanceof AlertsScreen);
    }
}
