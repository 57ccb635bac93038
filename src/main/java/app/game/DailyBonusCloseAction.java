package app.game;

/**
 * Closing the daily bonus dialog reports DAILY_BONUS_CLOSED.
 */
final class DailyBonusCloseAction implements Runnable {
    @Override
    public void run() {
        // Used both as the OK button's action and as the close action for back.
        MasterGui.closeDailyBonus();
    }
}
