/*
 * Tests the daily bonus by restarting the game within one process and moving the last bonus day
 * back. The bonus dialog shows on the day's first start, and a same-day start pays nothing. The
 * streak grows after one day and resets after two.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusJobsTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** As if the last bonus had been taken the given number of days ago. */
    private static void lastBonusDaysAgo(int days) {
        // days * DAY stays in long arithmetic because DAY is a long.
        CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.lastDayPlayedPref,
                new MaskedLong(System.currentTimeMillis() - days * DAY));
    }

    private static int streak() {
        return CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.daysInARowPref).getValue();
    }

    @Test
    public void bonusAtTheDaysFirstStartWithStreak() {
        AdsTestSupport.freshProcess();
        GameDriver.start().frames(5);
        assertTrue(MasterGui.getInstance().screens.dialogs.peek().closeAction instanceof DailyBonusCloseAction);
        assertEquals(100, CurrencyStore.getBalance().getValue());
        assertEquals(1, streak());
        GameDriver.start().frames(5);
        assertEquals(100, CurrencyStore.getBalance().getValue());

        lastBonusDaysAgo(1);
        GameDriver.start().frames(5);
        assertEquals(2, streak());
        // The bonus here is 100 times the streak: 100, then 200 for a streak of 2, then 100 after
        // the reset.
        assertEquals(300, CurrencyStore.getBalance().getValue());

        lastBonusDaysAgo(2);
        GameDriver.start().frames(5);
        assertEquals(1, streak());
        assertEquals(400, CurrencyStore.getBalance().getValue());
    }
}
