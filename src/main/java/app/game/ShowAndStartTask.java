/*
 * Runnable that adds an achievement screen as a widget of the game-over screen, then calls its
 * showAgain; it is the finish callback of a 500 ms tween.
 */
package app.game;

final class ShowAndStartTask implements Runnable {
    final AchievementScreen achievementScreen;
    final GameOverScreen screen;
    final int order;

    ShowAndStartTask(GameOverScreen screen, AchievementScreen achievementScreen, int order) {
        this.screen = screen;
        this.achievementScreen = achievementScreen;
        this.order = order;
    }

    @Override
    public void run() {
        this.screen.addWidget(achievementScreen);
        achievementScreen.showAgain();
    }
}
