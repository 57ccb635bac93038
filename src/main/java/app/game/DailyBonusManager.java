package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.glguiframework.GLGUIDialogBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Daily bonus: available once per calendar day (network time when synced, else the device
 * clock). The streak grows when the last bonus was the day before.
 */
public final class DailyBonusManager {

    /** Highest streak multiplier (the original cap is not known). */
    static final int MAX_BONUS_DAYS = 5;

    /** Set once a bonus dialog was shown. */
    public static boolean bonusShown;

    public final NetworkClock timeSource;

    public DailyBonusManager(NetworkClock timeSource) {
        this.timeSource = timeSource;
    }

    private Date today() {
        // Network time is preferred so changing the device clock does not unlock an extra bonus.
        return timeSource.isSynced() ? timeSource.getSyncedTime() : Calendar.getInstance().getTime();
    }

    /** True when today is a later calendar day than the last bonus. */
    public boolean isBonusAvailable() {
        // Compares day numbers rather than times, so a bonus taken at 23:59 allows another at
        // 00:01.
        return dayNumber(today().getTime()) > dayNumber(getLastBonusTime());
    }

    /** Records whether the bonus day was taken from network time. */
    public void setNetworkTimeUsed(boolean networkTime) {
        CloudDeviceRegistryHolder.getInstance().setValue(GamePrefs.dbSntpOkPref, networkTime);
    }

    public static long getLastBonusTime() {
        return CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.lastDayPlayedPref).getValue();
    }

    /** True when today is the calendar day after last, so the streak goes on. */
    public static boolean isNextDay(long today, long last) {
        return dayNumber(today) == dayNumber(last) + 1;
    }

    public static int capBonusAmount(int amount) {
        // The streak multiplier never exceeds MAX_BONUS_DAYS; for example, 7 gives 5.
        return Math.min(amount, MAX_BONUS_DAYS);
    }

    /** Local calendar day count since the epoch. */
    private static long dayNumber(long time) {
        // The zone offset moves UTC millis to local time before dividing; at UTC+2, 23:00 UTC
        // counts as the next day.
        return (time + TimeZone.getDefault().getOffset(time)) / (24L * 60 * 60 * 1000);
    }

    /** Shows today's bonus and tomorrow's; closing the dialog reports DAILY_BONUS_CLOSED. */
    public static void showBonusDialog(int today, int tomorrow) {
        final GLGUIDialogBuilder builder = new GLGUIDialogBuilder();
        builder.title = Engine.resources.getString(R.string.daily_bonus);
        builder.message = Engine.resources.getString(R.string.daily_bonus_text, today, tomorrow);
        builder.setRightButton(Engine.resources.getString(R.string.ok), new DailyBonusCloseAction());
        builder.closeAction = new DailyBonusCloseAction();
        MasterGui.getInstance().pushDialog(builder.build());
    }

    /** Debug: shows the dialog for a first-day bonus. */
    public static void showDefaultBonus() {
        final int basic = CurrencyStore.REWARD_LARGE.getValue();
        // Tomorrow's amount uses a two-day streak: 100 * 2 = 200.
        showBonusDialog(basic, basic * capBonusAmount(2));
    }
}
