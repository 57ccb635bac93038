/*
 * Tests that coins from the coin store arrive only on a paid answer from the market's buy screen.
 * The test reaches the store through a short alert buy and starts the first pack. It cancels, then
 * pays, and finally replays the paid answer to the activity.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    private static boolean hasBilled() {
        return CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.hasBilledPref).getValue();
    }

    @Test
    public void coinPackIsPaidOnlyWhenTheUserPays() {
        GameDriver d = GameDriver.startFresh();
        d.play(500);
        AlertsJobsTest.rankTwo();
        AlertsJobsTest.openAlerts(d);
        d.tap(AlertsJobsTest.buyOne());
        d.tap(-1); // need more coins: purchase
        d.tap(1); // the first pack
        // 12 is the request code the game used to start the buy screen; the replay below reuses
        // it.
        assertEquals(12, shadowOf(d.activity).getLastIntentSenderRequest().requestCode);
        int coins = CurrencyStore.getBalance().getValue();
        // The market has not been told to pay, so its answer leaves both the balance and the
        // billed flag unchanged.
        d.buyScreenCloses(); // the user cancels
        assertEquals(coins, CurrencyStore.getBalance().getValue());
        assertFalse(hasBilled());
        assertTrue(GameDriver.top() instanceof CoinStoreDialog);

        // Arms the market so that its next buy screen answers with a paid purchase.
        d.market.payNextPurchase();
        d.tap(1);
        Instrumentation.ActivityResult paid = d.buyScreenCloses();
        // The first pack adds 8000 coins to the balance read before it.
        assertEquals(coins + 8000, CurrencyStore.getBalance().getValue());
        assertTrue(hasBilled());
        // The same answer once more: the market no longer holds the purchase, so nothing is paid.
        shadowOf(d.activity).callOnActivityResult(12, paid.getResultCode(), paid.getResultData());
        assertEquals(coins + 8000, CurrencyStore.getBalance().getValue());
    }
}
