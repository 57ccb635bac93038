/*
 * Dialog action that replaces the current screen with a newly built map selection screen.
 */
package app.game;

final class GoToMainMenuAction implements Runnable {
    private final PauseMenu owner;
    
    GoToMainMenuAction(PauseMenu owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        MasterGui.getInstance().showScreen(MapSelectScreen.create());
    }
}
