package app.game;

/**
 * Tap on the rank card in the total-progress dialog: shows the Google achievements.
 */
public final class ClickHandler implements PageSelectListener {

    @Override
    public final void select(int selectedIndex) {
        // The selected index is ignored, so any tap on the card opens achievements.
        MasterGui.showAchievements();
    }
}
